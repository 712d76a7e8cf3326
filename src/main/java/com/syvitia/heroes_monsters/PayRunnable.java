/*
 * Holds a product id and a player id, set before run, and buys that product through
 * gemstone.m_payMgr when run.
 */
package com.syvitia.heroes_monsters;

public class PayRunnable implements Runnable {

	private String m_productID;
	private int m_iggID;

	public void setProductID(String productID) {
		m_productID = productID;
	}

	public void setIggID(int iggID) {
		m_iggID = iggID;
	}

	@Override
	public void run() {
		gemstone.m_payMgr.buyProduct(m_productID, m_iggID);
	}
}
