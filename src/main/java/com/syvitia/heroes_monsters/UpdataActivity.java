/*
 * A urlActivity whose page is the static m_strUrl, which must be set before the activity starts.
 */
package com.syvitia.heroes_monsters;

public class UpdataActivity extends urlActivity {

	public static String m_strUrl = "";

	@Override
	protected String getLink() {
		return m_strUrl;
	}
}
