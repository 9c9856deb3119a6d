/*
 * growInterval returns the current wait, then multiplies it by 1.2 and adds a random -1000 to 999
 * ms, so 10000 is followed by 11000 to 12999.
 */
package zennozo.talletro.cc.gateway.utils;

import java.util.Random;

public class RandGrowInterval {

	private long WAIT_TIME = 10000;// 10s

	/**
	 * 获取执行任务时间
	 * 
	 * @return
	 */
	public long growInterval() {
		long old = WAIT_TIME;
		WAIT_TIME *= 1.2;
		// 随机增减0~1s
		int randtime = new Random().nextInt(2000) - 1000;
		WAIT_TIME += randtime;
		return old;
	}
}
