/*
 * Wraps two sharded Jedis pools, one for writes and one for reads, and exposes string and hash
 * commands. Each command borrows a connection, runs one or two Redis commands and returns the
 * connection in a finally block. The two-argument constructor builds both pools from config, while
 * the no-argument constructor leaves them null until the setters fill them. Methods check their
 * pool and arguments first and wrap any Redis error in a CcpException that keeps the cause. get,
 * hget and hgetAll use the read pool, and every other command, including both containsKey methods
 * and expire, uses the write pool.
 */
package com.talletro.common.redis;

import com.talletro.common.exception.CcpErrorCode;
import com.talletro.common.exception.CcpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Redis单例操作
 */
public class CcpRedisClient {

	private static final Logger logger = LoggerFactory.getLogger(CcpRedisClient.class);

	public CcpRedisClient() {
	}

	/**
	 * Both configs must be non-null, and their toString output is logged before the pools are
	 * built.
	 */
	public CcpRedisClient(CcpRedisConfig writeRedisConfig, CcpRedisConfig readRedisConfig) {
		logger.info("writeRedisConfig:{}", writeRedisConfig.toString());
		logger.info("readRedisConfig:{}", readRedisConfig.toString());
		// 定义连接池属性配置
		JedisPoolConfig writePoolConfig = new JedisPoolConfig();
		// The config's maxAction value becomes the pool's maximum total connections, and maxWait
		// becomes the maximum wait in milliseconds for a free connection.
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
		// A non-blank URI takes precedence over host and port, and the separate password setting
		// is applied only in the host/port branch.
		if (StringUtils.isNotBlank(writeRedisConfig.getUri())) {
			writeShardInfo = new JedisShardInfo(writeRedisConfig.getUri());
		} else {
			writeShardInfo = new JedisShardInfo(writeRedisConfig.getRedisServerIp(),
					writeRedisConfig.getRedisServerPort());
			if (StringUtils.isNotBlank(writeRedisConfig.getPassword())) {
				writeShardInfo.setPassword(writeRedisConfig.getPassword());
			}
		}
		if (StringUtils.isNotBlank(readRedisConfig.getUri())) {
			readShardInfo = new JedisShardInfo(readRedisConfig.getUri());
		} else {
			readShardInfo = new JedisShardInfo(readRedisConfig.getRedisServerIp(), readRedisConfig.getRedisServerPort());
			if (StringUtils.isNotBlank(readRedisConfig.getPassword())) {
				readShardInfo.setPassword(readRedisConfig.getPassword());
			}
		}
		// Each pool gets a one-element shard list, so every key maps to that single server.
		List<JedisShardInfo> writeShardsList = new ArrayList<JedisShardInfo>();
		writeShardsList.add(writeShardInfo);

		List<JedisShardInfo> readShardsList = new ArrayList<JedisShardInfo>();
		readShardsList.add(readShardInfo);

		// 创建连接池对象
		writeRedisPool = new ShardedJedisPool(writePoolConfig, writeShardsList);
		readRedisPool = new ShardedJedisPool(readPoolConfig, readShardsList);
	}

	/**
	 * Null until the two-argument constructor or setWriteRedisPool assigns it.
	 */
	private ShardedJedisPool writeRedisPool;

	private ShardedJedisPool readRedisPool;

	public ShardedJedisPool getWriteRedisPool() {
		return writeRedisPool;
	}

	public void setWriteRedisPool(ShardedJedisPool writeRedisPool) {
		this.writeRedisPool = writeRedisPool;
	}

	public ShardedJedisPool getReadRedisPool() {
		return readRedisPool;
	}

	public void setReadRedisPool(ShardedJedisPool readRedisPool) {
		this.readRedisPool = readRedisPool;
	}

	/**
	 * SET and EXPIRE go out as two separate commands on the same connection. For example, set("k",
	 * "v", 30) stores the value and then sets a 30-second expiry, while seconds of 0 or less sends
	 * only SET, which clears any earlier expiry on the key.
	 */
	public String set(String key, String value, int seconds) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null || value == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			String result = jedis.set(key, value);
			if (seconds > 0) {
				jedis.expire(key, seconds);
			}
			return result;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				// Returning the connection in finally keeps it from leaking out of the pool when a
				// command throws.
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * A missing key yields null from Jedis rather than an exception.
	 */
	public String get(String key) throws CcpException {
		ShardedJedis jedis = null;
		if (readRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = readRedisPool.getResource();
			return jedis.get(key);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				readRedisPool.returnResource(jedis);
			}
		}
	}

	public String hget(String key, String field) throws CcpException {
		ShardedJedis jedis = null;
		if (readRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = readRedisPool.getResource();
			return jedis.hget(key, field);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				readRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * With seconds greater than 0, the expiry applies to the whole hash key and not only to the
	 * field written. The result is the count HSET reports.
	 */
	public long hset(String key, String field, String value, int seconds) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			long result = jedis.hset(key, field, value);
			if (seconds > 0) {
				jedis.expire(key, seconds);
			}
			return result;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * Writes all map entries in one HMSET, and a null map or key is rejected before a connection
	 * is borrowed.
	 */
	public String hmset(String key, Map<String, String> map, int seconds) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (map == null || key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			String result = jedis.hmset(key, map);
			if (seconds > 0) {
				jedis.expire(key, seconds);
			}
			return result;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	public Map<String, String> hgetAll(String key) throws CcpException {
		ShardedJedis jedis = null;
		if (readRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = readRedisPool.getResource();
			return jedis.hgetAll(key);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				readRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * Returns the number of keys removed, which for a single key is 0 or 1.
	 */
	public long del(String key) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			return jedis.del(key);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	public long hdel(String key, String field) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			return jedis.hdel(key, field);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * Existence checks go through the write pool, so they see the server that set writes to even
	 * when the read pool points elsewhere.
	 */
	public boolean containsKey(String key) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			return jedis.exists(key);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * Checks a single field of the hash stored at key using HEXISTS.
	 */
	public boolean containsKey(String key, String field) throws CcpException {
		ShardedJedis jedis = null;
		if (writeRedisPool == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_POOL_ILLEGAL);
		}
		if (key == null) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			return jedis.hexists(key, field);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	public Long expire(String key, int seconds) throws CcpException {
		ShardedJedis jedis = null;
		// Only a positive expiry is accepted here, so seconds of 0 or less is rejected rather than
		// skipped as in set, hset and hmset.
		if (key == null || seconds <= 0) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_PARAM_ILLEGAL);
		}
		try {
			jedis = writeRedisPool.getResource();
			return jedis.expire(key, seconds);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_REDIS_OPERATE_FAIL, e);
		} finally {
			if (null != jedis) {
				writeRedisPool.returnResource(jedis);
			}
		}
	}

	/**
	 * Standalone check outside the pools that writes one key with a 10-second expiry through a
	 * plain Jedis connection.
	 */
	public static void main(String[] args) {
		// 地址由设置给出: -Dredis.host=... -Dredis.port=...
		Jedis jedis = new Jedis(System.getProperty("redis.host", "127.0.0.1"), Integer.getInteger("redis.port", 6379));
		String key = "test1";
		jedis.set(key, "eeeeeeeeeeee");
		jedis.expire(key, 10);
	}

}
