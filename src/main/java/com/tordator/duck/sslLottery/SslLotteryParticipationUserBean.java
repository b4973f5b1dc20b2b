/*
 * Holds one participant row: avatar, name, number, time and ticket id, all as text.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

@Keep
public class SslLotteryParticipationUserBean {
	public String	avatar;
	public String	name;
	public String	number;
	public String	time;
	public String ticket_id;
}
