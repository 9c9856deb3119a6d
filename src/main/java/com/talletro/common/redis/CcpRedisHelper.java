/*
 * Builds the same pair of write and read sharded Jedis pools as the two-argument CcpRedisClient
 * constructor. It installs them through the setters on a client made with the no-argument
 * constructor. Callers then reach Redis through getCcpRedisClient, and replacing the client with
 * setCcpRedisClient drops this helper's reference to the pools built here.
 */
package com.talletro.common.redis;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedisPool;

public class CcpRedisHelper {
    /**
     * The client is created before the constructor body runs, so the pools can be set on it at the
     * end of the constructor.
     */
    private CcpRedisClient ccpRedisClient = new CcpRedisClient();

    public CcpRedisHelper(CcpRedisConfig writeRedisConfig, CcpRedisConfig readRedisConfig) {
        // 定义连接池属性配置
        JedisPoolConfig writePoolConfig = new JedisPoolConfig();
        writePoolConfig.setMaxTotal(writeRedisConfig.getMaxAction());
        writePoolConfig.setMaxIdle(writeRedisConfig.getMaxIdle());
        writePoolConfig.setMaxWaitMillis(writeRedisConfig.getMaxWait());
        writePoolConfig.setTestOnBorrow(writeRedisConfig.isTestOnBorrow());

        JedisPoolConfig readPoolConfig = new JedisPoolConfig();
        readPoolConfig.setMaxTotal(readRedisConfig.getMaxAction());
        readPoolConfig.setMaxIdle(readRedisConfig.getMaxIdle());
        readPoolConfig.setMaxWaitMillis(readRedisConfig.getMaxWait());
        readPoolConfig.setTestOnBorrow(readRedisConfig.isTestOnBorrow());

        // 创建Jedis实例
        JedisShardInfo writeShardInfo;
        JedisShardInfo readShardInfo;
        // A non-blank URI wins over host and port, and the password is set only in the host/port
        // branch.
        if(StringUtils.isNotBlank(writeRedisConfig.getUri())) {
            writeShardInfo = new JedisShardInfo(writeRedisConfig.getUri());
        }
        else {
            writeShardInfo = new JedisShardInfo(writeRedisConfig.getRedisServerIp(), writeRedisConfig.getRedisServerPort());
            if(StringUtils.isNotBlank(writeRedisConfig.getPassword())) {
                writeShardInfo.setPassword(writeRedisConfig.getPassword());
            }
        }
        if(StringUtils.isNotBlank(readRedisConfig.getUri())) {
            readShardInfo = new JedisShardInfo(readRedisConfig.getUri());
        }
        else {
            readShardInfo = new JedisShardInfo(readRedisConfig.getRedisServerIp(), readRedisConfig.getRedisServerPort());
            if(StringUtils.isNotBlank(readRedisConfig.getPassword())) {
                readShardInfo.setPassword(readRedisConfig.getPassword());
            }
        }
        // Each list holds one shard, so each pool talks to a single server.
        List<JedisShardInfo> writeShardsList = new ArrayList<JedisShardInfo>();
        writeShardsList.add(writeShardInfo);

        List<JedisShardInfo> readShardsList = new ArrayList<JedisShardInfo>();
        readShardsList.add(readShardInfo);

        // 创建连接池对象
        ccpRedisClient.setWriteRedisPool(new ShardedJedisPool(writePoolConfig, writeShardsList));
        ccpRedisClient.setReadRedisPool(new ShardedJedisPool(readPoolConfig, readShardsList));
    }

    public CcpRedisClient getCcpRedisClient() {
        return ccpRedisClient;
    }

    public void setCcpRedisClient(CcpRedisClient ccpRedisClient) {
        this.ccpRedisClient = ccpRedisClient;
    }
}
