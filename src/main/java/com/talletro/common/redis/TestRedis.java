/*
 * Load-test thread that borrows one connection from a shared sharded pool for its whole run. With
 * commandType 0 it writes 200 keys named from its thread index and reports the elapsed time in
 * whole seconds. With any other value it reads back the first five such keys, prints each value,
 * and flags missing or empty ones.
 */
package com.talletro.common.redis;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

class TestRedis extends Thread {
    private String memContent = "aaaaaa";

    private int threadIndex;

    private int commandType;

    private ShardedJedisPool jedisPool;

    public TestRedis(int threadIndex, int commandType, ShardedJedisPool jedisPool) {
        this.threadIndex = threadIndex;
        this.commandType = commandType;
        this.jedisPool = jedisPool;
    }

    public void run() {
        super.run();
        ShardedJedis jedis = jedisPool.getResource();
        try {
            String memKey = "memkey_" + threadIndex + "_";
            if(commandType == 0) {
                // set
                long startTime = System.currentTimeMillis();
                // Sleeps 10 ms whenever i is a multiple of 10, which happens 20 times (i = 0, 10,
                // ..., 190), so a set run takes at least 200 ms.
                for(int i = 0; i < 200; i++) {
                    String b = jedis.set(memKey + i, memContent + memKey + i);
                    if(b == null || !b.equals("OK")) {
                        System.out.println(memContent + memKey + i);
                    }
                    if(i % 10 == 0) {
                        Thread.sleep(10);
                    }
                }
                long endTime = System.currentTimeMillis();
                // Integer division truncates to whole seconds, so a 1500 ms run prints 1.
                System.out.println((endTime - startTime) / 1000);
            }
            else {
                // get
                for(int i = 0; i < 5; i++) {
                    String key = memKey + i;
                    String val = jedis.get(key);
                    System.out.println(val);
                    if(val == null || val.equals("")) {
                        System.out.println("error+" + key);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            jedisPool.returnResource(jedis);
        }
    }
}
