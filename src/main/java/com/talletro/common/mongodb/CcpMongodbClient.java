/*
 * Wraps the MongoDB Java driver behind a client whose driver connection and database handle are
 * static, so a start call on any instance replaces them for every instance, and each method that
 * takes a collection name needs a successful start first. start() parses host:port pairs from the
 * configuration and passes them down the start overloads to the five-argument one. That overload
 * builds pool options from the config, creates the driver client, sets read and write defaults,
 * and then closes any earlier client. Write, update, delete, aggregate and map-reduce methods take
 * CcpMongoDocument or CcpMongoList wrappers and convert them to driver Documents; the DBObject
 * methods convert their arguments into those wrappers and route through queryForAll, update or
 * delete. Argument checks raise ERROR_MONGODB_PARAM_ILLEGAL before any server call, and most
 * methods return driver failures wrapped in CcpException.
 */
package com.talletro.common.mongodb;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.MongoException;
import com.mongodb.ReadPreference;
import com.mongodb.ServerAddress;
import com.mongodb.WriteConcern;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.talletro.common.exception.CcpErrorCode;
import com.talletro.common.exception.CcpException;
import com.talletro.common.json.CcpJacksonkMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.bson.codecs.Codec;
import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistries;
import org.bson.codecs.configuration.CodecRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mongodb访问基础类
 */
public class CcpMongodbClient {

	private static final Logger logger = LoggerFactory.getLogger(CcpMongodbClient.class);
	/**
	 * Static and shared by every instance: set by the five-argument start and read by
	 * getDBCollection. It is null until a start succeeds, so data calls made before then fail with
	 * a NullPointerException that comes back wrapped in a CcpException.
	 */
	private static MongoDatabase db;
	/**
	 * Static driver client shared by every instance; each successful start replaces it, and the
	 * earlier client is closed once the new database handle is set.
	 */
	private static MongoClient mongo;
	/**
	 * Supplies the host list for start() and the pool settings for getMongoOptions. Every start
	 * overload reaches getMongoOptions, so this must be set even when hosts are passed explicitly.
	 */
	private CcpMongoConfig mongoConfig;
	
	public CcpMongodbClient() {
		
	}
	/**
	 * With the no-argument constructor, setMongoConfig must be called before start(), otherwise
	 * start() fails on the null config and throws.
	 */
	public CcpMongodbClient(CcpMongoConfig mongoConfig) {
		this.mongoConfig = mongoConfig;
	}
	/**
	 * 通过mongoConfig参数获取mongo的链接
	 */
	public void start() {
		try {			
			logger.info("init mongo params[{}]", mongoConfig);
			
			List<String> list_ips = new ArrayList<String>();
			List<String> list_ports = new ArrayList<String>();
			
			Pattern p = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+)\\s*:\\s*+(\\d+)");
			Matcher m = p.matcher(mongoConfig.getMongoIpsPorts());
			while (m.find()) {
				list_ips.add(m.group(1));
				list_ports.add(m.group(2));
			}
			String[] hosts_mongo_ips = null;
			String[] hosts_mongo_ports = null;
			if (list_ips.size() > 0) {
				hosts_mongo_ips = list_ips.toArray(new String[list_ips.size()]);
				hosts_mongo_ports = list_ports.toArray(new String[list_ports.size()]);
			}

			// If nothing matched, both arrays are still null. The call below then fails on
			// host.length, and the failure is logged below and rethrown to the caller.
			start(hosts_mongo_ips, hosts_mongo_ports, mongoConfig.getMongoDatabase(), mongoConfig.getMongoAuthName(),
					mongoConfig.getMongoAuthPassword());
			
			logger.info("***********Initialization mongo is successfully**********");
		} catch (Exception e) {
			logger.error("Init mongodb is fail");
			logger.error(CcpErrorCode.ERROR_MONGODB_INIT_FAIL.name(), e);
			// Every failure, including a CcpException from the overloads, leaves as an unchecked
			// IllegalStateException, so this method needs no throws clause.
			throw new IllegalStateException(CcpErrorCode.ERROR_MONGODB_INIT_FAIL.name(), e);
		}
	}
	
	/**
	 * 获取mongo数据库链接
	 * @param host mongo地址IP地址
	 * @param port mongo地址端口
	 * @param database mongo库名
	 * @throws CcpException 启动出错时抛出异常
	 */
	public void start(String host, int port, String database) throws CcpException {
		try {
			// The single address becomes one-element arrays with no credentials. A CcpException
			// passes through unchanged, and any other exception becomes ERROR_CCP_INTERNAL.
			this.start(new String[] { host }, new String[] { String.valueOf(port) }, database, null, null);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}
	
	/**
	 * 获取mongo数据库链接
	 * @param host mongo地址IP地址列表
	 * @param port mongo地址端口列表
	 * @param database mongo库名
	 * @throws CcpException 启动出错时抛出异常
	 */
	public void start(String[] host, String[] port, String database) throws CcpException {
		// Hosts and ports are paired by index, so both arrays must be non-empty and of equal
		// length. A null array throws a NullPointerException here rather than a CcpException.
		if (host.length == 0 || port.length == 0 || host.length != port.length) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		try {
			this.start(host, port, database, null, null);
		} catch (MongoException e) {
			logger.error("CcpMongodbClient", e);
		}
	}
	
	/**
	 * 获取mongo数据库链接
	 * @param host mongo地址IP地址列表
	 * @param port mongo地址端口列表
	 * @param database mongo库名
	 * @param userName mongo数据库用户名
	 * @param password mongo数据库用户密码
	 * @throws CcpException 启动出错时抛出异常
	 */
	public void start(String[] host, String[] port, String database, String userName, String password) throws CcpException {
		// Same pairing rule as above.
		if (host.length == 0 || port.length == 0 || host.length != port.length) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			MongoClient previous = mongo;
			List<ServerAddress> list = new ArrayList<ServerAddress>();
			for (int i = 0; i < host.length; i++) {
				// A non-numeric port throws here, and that error is logged and rethrown below.
				ServerAddress sAddr = new ServerAddress(host[i], Integer.parseInt(port[i]));
				list.add(sAddr);
			}
			
			// Credentials are used only when both name and password are non-empty; if either is
			// missing, the client connects without authentication.
			if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(password)) {
				List<MongoCredential> credentialList = new ArrayList<MongoCredential>();
				MongoCredential credential = MongoCredential.createCredential(userName, database, password.toCharArray());  
		        credentialList.add(credential);//mongodb的认证是分数据库而言，比如A库的用户并不能访问B库
				
		        mongo = new MongoClient(list, credentialList, getMongoOptions());
			} else {
				mongo = new MongoClient(list, getMongoOptions());
			}
			// Reads may go to secondaries, so a read right after a write can miss it. Writes wait
			// for acknowledgement from one member within 5000 ms, with the fsync and journal flags
			// set, through the driver's WriteConcern(w, wtimeout, fsync, j) constructor.
			mongo.setReadPreference(ReadPreference.secondaryPreferred());
			WriteConcern writeConcern = new WriteConcern(1, 5000, true, true);
			mongo.setWriteConcern(writeConcern);		
			// Both static fields refer to the new client before the earlier one is closed, and a
			// client is not closed when it is the same object as the new one.
			db = mongo.getDatabase(database);
			if (previous != null && previous != mongo) {
				previous.close();
			}
		} catch (Exception e) {
			logger.error("CcpMongodbClient", e);
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_INIT_FAIL, e);
		}
	}

	/**
	 * Copies pool and socket settings from mongoConfig one by one. A null config, or a value the
	 * builder rejects, surfaces as ERROR_MONGODB_SET_POOL_FAIL, which the calling start wraps
	 * again as ERROR_MONGODB_INIT_FAIL.
	 */
	private MongoClientOptions getMongoOptions() throws CcpException {
		try {
			MongoClientOptions.Builder builder = new MongoClientOptions.Builder();
			/**socketKeepAlive：
			是底层与数据库之间的连接池是否保持活动。如果应用程序需要通过防火墙与MongoDB建立连接，则防火墙可能会对连接进行截取。
			当连接在一段时间之后出现停顿，防火墙将终端此次连接。这可能出现在当连接池里面的某个连接长时间没有使用的情况下发生。
			将该参数设为true将维护连接的活动状态，避免防火墙带来的不良影响。
			*/
			builder.socketKeepAlive(mongoConfig.isSocketKeepAlive());
			/**connectionsPerHost：
			每个主机的连接数
			*/
			builder.connectionsPerHost(mongoConfig.getConnectionsPerHost());
			/**threadsAllowedToBlockForConnectionMultiplier：
			 *线程队列数，如果连接线程排满了队列就会抛出“Out of semaphores to get db”错误。
			 */
			builder.threadsAllowedToBlockForConnectionMultiplier(mongoConfig.getThreadsAllowedToBlockForConnectionMultiplier());
			/**connectTimeout：
			连接超时的毫秒。0是默认和无限
			*/
			builder.connectTimeout(mongoConfig.getConnectTimeout());
			/**socketTimeout：
			 * socket超时。0是默认和无限
			 */
			builder.socketTimeout(mongoConfig.getSocketTimeout());
			
			// Caps how long a thread waits for a free pooled connection, in milliseconds as the
			// driver defines it.
			builder.maxWaitTime(mongoConfig.getMaxWaitTime());
			
			return builder.build();
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_SET_POOL_FAIL, e);
		}
	}
	
	/**
	 * Looks up the collection on the shared database handle. The driver creates a collection on
	 * its first write, so an unknown name is not an error here.
	 */
	private MongoCollection<Document> getDBCollection(String collectionName) {
		return db.getCollection(collectionName);
	}
	
	private <TDocument> MongoCollection<TDocument> getDBCollection(String collectionName, Class<TDocument> documentClass, Codec<TDocument> codec, CodecProvider provider) {
		
		CodecRegistry codecRegistry = CodecRegistries.fromRegistries(CodecRegistries.fromCodecs(codec),CodecRegistries.fromProviders(provider));
			
		return db.getCollection(collectionName,documentClass).withCodecRegistry(codecRegistry);
	}

 
	
	/**
	 * 往集合inert数据
	 * 
	 * @param collectionName 集合名称
	 * @param insertVO 插入数据集合
	 * @throws CcpException 插入出错时抛出
	 */
	public void insert(String collectionName, CcpMongoDocument insertVO) throws CcpException {

		// Empty documents are refused as well as null ones, so an insert from this method carries
		// at least one field.
		if (StringUtils.isEmpty(collectionName) || insertVO == null || insertVO.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			getDBCollection(collectionName).insertOne(insertVO.toDocument());
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	/**
	 * 往集合inert数据
	 * 
	 * @param collectionName 集合名称
	 * @param documents 插入数据集合
	 * @throws CcpException 插入出错时抛出
	 */
	public void batchInsert(String collectionName, CcpMongoList documents) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || documents == null || documents.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// All documents go in one insertMany call. By the driver's default this is ordered, so
			// a failing document stops the rest, and the error is wrapped as
			// ERROR_MONGODB_OPERATE_FAIL.
			getDBCollection(collectionName).insertMany(documents.toList());
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param collectionName 集合名称
	 * @param query 删除条件
	 * @return 成功删除true
	 * @throws CcpException 删除出错时抛出异常
	 */
	public boolean delete(String collectionName, CcpMongoDocument query) throws CcpException {

		// An empty filter is refused, which keeps this method from deleting a whole collection.
		if (StringUtils.isEmpty(collectionName) || query == null || query.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// Every matching document is removed. The result is true when at least one was deleted
			// and false when none matched.
			DeleteResult deleteResult = getDBCollection(collectionName).deleteMany(query.toDocument());
			
			return deleteResult.getDeletedCount() > 0 ? true : false;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param collectionName 集合名称
	 * @param filter 更新条件
	 * @param updatedDocument 更新内容
	 * @param upsert true按过滤条件若不存在则插入
	 * @return 成功执行true
	 * @throws CcpException 操作出错是抛出异常
	 */
	public boolean update(String collectionName, CcpMongoDocument filter, CcpMongoDocument updatedDocument,
			boolean upsert) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || filter == null || filter.isEmpty() || updatedDocument == null || updatedDocument.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// Wraps the fields in $set, so only the named fields change. A CcpException from the
			// overload is caught here too and wrapped again as ERROR_MONGODB_OPERATE_FAIL.
			return update(collectionName, filter, "$set", updatedDocument, upsert);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 更新数据
	 * 
	 * @param collectionName 集合名称
	 * @param filter 更新条件
	 * @param modifier $pull/$inc/$push/$addToSet/$set/$each/$sort/$slice/...
	 * @param updatedDocument 更新内容
	 * @param upsert true按过滤条件若不存在则插入
	 * @return 成功执行true
	 * @throws CcpException 操作出错时抛出异常
	 */
	public boolean update(String collectionName, CcpMongoDocument filter, String modifier, CcpMongoDocument updatedDocument, boolean upsert) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || filter == null || filter.isEmpty() || StringUtils.isEmpty(modifier)
				|| updatedDocument == null || updatedDocument.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// The update is built as {modifier: fields}, so modifier "$inc" with {count: 1} sends
			// {"$inc": {"count": 1}}. updateMany applies it to every match, and with upsert a
			// filter that matches nothing inserts a new document.
			UpdateResult updateResult = getDBCollection(collectionName).updateMany(filter.toDocument(), new Document(modifier, updatedDocument.toDocument()), new UpdateOptions().upsert(upsert));
			
			// True only when every matched document was changed. With 3 matched and 3 modified the
			// result is true; with 3 matched and 2 modified, because one already held the value,
			// it is false. With 0 matched it is true whether or not an upsert inserted.
			return updateResult.getMatchedCount() == updateResult.getModifiedCount() ? true : false;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 查询集合所有数据
	 * 
	 * @param collectionName 集合名称
	 * @param query 查询条件
	 * @return 查询结果，集合不存在时返回空集合
	 * @throws CcpException 调用出错时抛出异常
	 */
	public List<Map<String, Object>> queryForList(String collectionName, CcpMongoQuery query) throws CcpException {
		
		if (StringUtils.isEmpty(collectionName)) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// query and its filter must be non-null, because getIterable reads query.getFilter()
			// without checking. Driver Documents are Maps, so they are collected as they are.
			return getIterable(collectionName, query).into(new ArrayList<Map<String, Object>>());
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 通过管道查询
	 * 
	 * @param collectionName 集合名称
	 * @param pipeline 管道 {
	 * {$project:{prod_id:1,name:1}},
	 * {$group:{_id:'$merchants_id',name:{$first:"$name"},keywordlist:{$push:{value:"$prod_id",desc:"$category"}}}},
	 * {$project:{},
	 * 	prod_id:1,name:1}},
	 * 	{$group:{_id:'$merchants_id',name:{$first:"$name"},keywordlist:{$push:{value:"$prod_id",desc:"$category"}}}}
	 * }
	 * @return 聚合结果
	 * @throws CcpException
	 */
	public List<Map<String, Object>> aggregate(String collectionName, CcpMongoList pipeline) throws CcpException{
		
		if (StringUtils.isEmpty(collectionName) || pipeline == null || pipeline.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			// Stages run in list order on the server, and the whole result is loaded into memory.
			return getDBCollection(collectionName).aggregate(pipeline.toList()).into(new ArrayList<Map<String, Object>>());
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 通过MapReduce函数聚合查询
	 * @Title mapreduce
	 * @param collectionName 集合名称
	 * @param filter 过滤条件
	 * @param map map函数，将数据转为k-v形式
	 * @param reduce reduce函数
	 * @return 聚合结果
	 * @throws CcpException
	 */
	public List<Map<String, Object>> mapreduce(String collectionName, CcpMongoDocument filter, String map, String reduce) throws CcpException {
		// filter is not checked here but is converted inside the try, so a null filter fails as
		// ERROR_MONGODB_OPERATE_FAIL. map and reduce are JavaScript function sources run by the
		// server.
		if (StringUtils.isEmpty(collectionName) || StringUtils.isBlank(map) || StringUtils.isBlank(reduce)) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// The filter limits which input documents feed the map function, and every output
			// document is read into memory.
			return getDBCollection(collectionName).mapReduce(map, reduce).filter(filter.toDocument()).into(new ArrayList<Map<String, Object>>());
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 插入数据
	 * 
	 * @param coll 集合对象
	 * @param jsonStr 插入数据的串 格式 name:'value'
	 */
	public void addRow(MongoCollection<Document> coll, String jsonStr) {
		// A null collection makes this a no-op. Any parse or insert error is only logged, so the
		// caller gets no signal that nothing was written.
		if (coll != null) {
			try {
				//转为Document
				@SuppressWarnings("unused")
				Document doc = new Document();
				// The driver's JSON reader accepts relaxed forms such as {name:'value'} with
				// unquoted keys and single quotes.
				doc = Document.parse(jsonStr);
				// 取time 字段 如果没有就补上
				// 生成的数据都必须要在time字段有时间值 如果客户有定需求情况除外
				if (doc.containsKey("time") && !StringUtils.isEmpty(doc.get("time").toString())) {
					doc.put("time", Long.valueOf(doc.get("time").toString()));
				} else {
					doc.put("time", new Date().getTime());
				}
				coll.insertOne(doc);
			} catch (Exception ex) {
				logger.error(ex.getMessage(),ex);
			}
		}
	}	
	
	/**
	 * 插入一条数据
	 * @param collectionName
	 * @param dbObject
	 * @throws CcpException
	 */
	public void insertDocument(String collectionName, DBObject dbObject) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || dbObject == null || dbObject.keySet().isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			// The DBObject's fields are copied into a new Document through dbOjectToMap; an empty
			// object was already refused.
			getDBCollection(collectionName).insertOne(new Document(dbOjectToMap(dbObject)));
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 批量插入Document对象
	 * @Title batchInsertDocument 
	 * @param collectionName
	 * @param list
	 * @throws CcpException
	 */
	public void batchInsertDocument(String collectionName, List<DBObject> list) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || list == null || list.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			CcpMongoList documents = new CcpMongoList();
			for(DBObject dbObject: list) {
				// Each DBObject is wrapped, then the batch goes through batchInsert. A
				// CcpException from there is caught below and wrapped again as
				// ERROR_MONGODB_OPERATE_FAIL.
				documents.add(new CcpMongoDocument(dbOjectToMap(dbObject)));
			}
			
			batchInsert(collectionName, documents);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}

	/**
	 * 通过条件删除数据
	 * 
	 * @param collectionName
	 * @param dbObject
	 * @return
	 * @throws CcpException
	 */
	public boolean deleteDocument(String collectionName, DBObject dbObject) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || dbObject == null || dbObject.keySet().isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// Delegates to delete, so every match is removed and the result is true when at least
			// one document was deleted.
			return delete(collectionName, new CcpMongoDocument(dbOjectToMap(dbObject)));
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 修改记录
	 * 
	 * @param collectionName
	 * @param query
	 * @param modifier
	 * @param updatedDocument
	 * @param upsert
	 * @param multi
	 * @return
	 * @throws CcpException
	 */
	@Deprecated
	public boolean updateDocument(String collectionName, DBObject query, String modifier, DBObject updatedDocument,
			boolean upsert, boolean multi) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || query == null || query.keySet().isEmpty()
				|| StringUtils.isEmpty(modifier) || updatedDocument == null || updatedDocument.keySet().isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			// Without multi only the first match is updated; upsert is passed on in both cases.
			if (!multi) {
				// updateOne changes at most the first match, and its boolean follows the same
				// matched-equals-modified rule as update.
				UpdateResult updateResult = getDBCollection(collectionName).updateOne(dbOjectToMongoVO(query).toDocument(), new Document(modifier, dbOjectToMongoVO(updatedDocument).toDocument()), new UpdateOptions().upsert(upsert));
				return updateResult.getMatchedCount() == updateResult.getModifiedCount() ? true : false;
			}
			return update(collectionName, dbOjectToMongoVO(query), modifier, dbOjectToMongoVO(updatedDocument), upsert);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 查询一条记录
	 * 
	 * @param collectionName
	 * @param ref
	 * @param keys
	 * @return
	 * @throws CcpException
	 */
	public DBObject queryForOne(String collectionName, DBObject ref, DBObject keys) throws CcpException {

		// keys may be empty, which returns all fields, but it must not be null.
		if (StringUtils.isEmpty(collectionName) || ref == null || ref.keySet().isEmpty() || keys == null) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// Skip 0 and limit 1 fetch at most one document. With no match, an empty BasicDBObject
			// is returned rather than null, so callers should test for keys, not for null.
			List<DBObject> resultList = queryForAll(collectionName, ref, keys, null, 0, 1);
			
			return (resultList != null && !resultList.isEmpty()) ? resultList.get(0) : new BasicDBObject();
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}

	/**
	 * 查询所有记录
	 * 
	 * @param collectionName
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForAll(String collectionName) throws CcpException {

		try {
			// An empty filter and an empty projection match every document and return all fields;
			// limit 0 means no limit to the driver.
			return queryForAll(collectionName, new BasicDBObject(), new BasicDBObject(), null, 0, 0);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}

	/**
	 * 按条件查询所有记录
	 * 
	 * @param collectionName
	 * @param ref
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForAll(String collectionName, DBObject ref) throws CcpException {

		try {
			return queryForAll(collectionName, ref, new BasicDBObject(), null, 0, 0);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}

	/**
	 * 按条件查询所有记录
	 * 
	 * @param collectionName
	 * @param ref
	 * @param keys
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForAll(String collectionName, DBObject ref, DBObject keys) throws CcpException {

		try {
			return queryForAll(collectionName, ref, keys, null, 0, 0);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}
	
	/**
	 * 按条件查询所有记录
	 * 
	 * @param collectionName 集合
	 * @param ref 查询条件
	 * @param keys 字段过滤
	 * @param orderBy 排序
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForAll(String collectionName, DBObject ref, DBObject keys, DBObject orderBy) throws CcpException {

		try {
			return queryForAll(collectionName, ref, keys, orderBy, 0, 0);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}

	/**
	 * 按条件查询所有记录
	 * 
	 * @param collectionName 集合
	 * @param ref 查询条件
	 * @param keys 字段过滤
	 * @param skipNum 超过该数的记录忽略
	 * @param limitNum 返回该条数的记录
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForAll(String collectionName, DBObject ref, DBObject keys, int skipNum, int limitNum) throws CcpException {
		try {
			
			return queryForAll(collectionName, ref, keys, null, skipNum, limitNum);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}
	
	/**
	 * 按条件查询所有记录
	 * 
	 * @param collectionName 集合
	 * @param ref 查询条件
	 * @param keys 字段过滤
	 * @param orderBy 排序
	 * @param skipNum 超过该数的记录忽略
	 * @param limitNum 返回该条数的记录
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForAll(String collectionName, DBObject ref, DBObject keys, DBObject orderBy, int skipNum, int limitNum) throws CcpException {

		// orderBy may be null. It becomes an empty CcpMongoDocument, which getIterable treats as
		// no sort.
		if (StringUtils.isEmpty(collectionName) || ref == null || keys == null) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			
			// The DBObject arguments are converted into the wrapper query, so both method families
			// share the same find path in getIterable.
			CcpMongoQuery queryVO = new CcpMongoQuery();
			queryVO.setFilter(dbOjectToMongoVO(ref));
			queryVO.setKeys(dbOjectToMongoVO(keys));
			queryVO.setSort(dbOjectToMongoVO(orderBy));
			queryVO.setSkip(skipNum);
			queryVO.setLimit(limitNum);
			
			List<Map<String, Object>> documents = baseQueryForList(collectionName, queryVO);
			
			List<DBObject> resultList = new ArrayList<DBObject>();
			// Each result Document is copied into a BasicDBObject, so callers of the DBObject
			// methods get that type back.
			for(Map<String, Object> document : documents) {
				resultList.add(mapToDBObject(document));
			}
			
			return resultList;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}

	/**
	 * 模糊查询
	 * 
	 * @param collectionName
	 * @param fuzzyQuery
	 * @param query
	 * @param keys
	 * @param orderBy
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForLike(String collectionName, DBObject fuzzyQuery, DBObject query, DBObject keys, DBObject orderBy) throws CcpException {
		
		if (StringUtils.isEmpty(collectionName) || fuzzyQuery == null || fuzzyQuery.keySet().isEmpty() || query == null || keys == null || orderBy == null) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			DBObject ref = new BasicDBObject();
			/*
			 * 模糊查询
			 */
			final Set<String> setFuzzyQuery = fuzzyQuery.keySet();
			final Iterator<String> iter = setFuzzyQuery.iterator();
			while (iter.hasNext()) {
				final String key = String.valueOf(iter.next());
				final Pattern match = Pattern.compile(String.valueOf(fuzzyQuery.get(key)));
				ref.put(key, match);
			}
			/*
			 * 精确查询
			 */
			if (query.keySet().size() > 0) {
				final Set<String> setQuery = query.keySet();
				final Iterator<String> queryIter = setQuery.iterator();
				while (queryIter.hasNext()) {
					final String key = queryIter.next();
					ref.put(key, query.get(key));
				}
			}
			
			// An empty orderBy is passed as null, so no sort is applied.
			return queryForAll(collectionName, ref, keys, orderBy.keySet().isEmpty() ? null : orderBy, 0, 0);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}
	}
	
	/**
	 * 统计指定collection中数据总数
	 * 
	 * @param collectionName
	 * @param query
	 * @return
	 * @throws CcpException
	 */
	public long queryForCount(String collectionName, DBObject query) throws CcpException {

		// An empty query is refused here, so counting a whole collection goes through the
		// CcpMongoDocument overload, which rejects only null.
		if (StringUtils.isEmpty(collectionName) || query == null || query.keySet().isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			return getDBCollection(collectionName).count(dbOjectToDocument(query));
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 通过数组查询多条记录
	 * 
	 * @param collectionName
	 * @param str
	 * @param basicDBList
	 * @return
	 * @throws CcpException
	 */
	public List<DBObject> queryForIn(String collectionName, String str, BasicDBList basicDBList) throws CcpException {

		if (StringUtils.isEmpty(collectionName) || StringUtils.isEmpty(str) || basicDBList == null || basicDBList.isEmpty()) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			// Builds {str: {$in: list}}, which matches documents whose field equals any listed
			// value or, for an array field, contains one.
			return queryForAll(collectionName, new BasicDBObject(str, new BasicDBObject("$in", basicDBList)), new BasicDBObject(), null, 0, 0);
		} catch(CcpException e) {
			throw e;
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL, e);
		}		
	}
	
	/**
	 * MAP转换成DBObject
	 * @param map
	 * @return
	 */
	@Deprecated
	private DBObject mapToDBObject(Map<String, Object> map) {
		// Shallow copy: nested values are shared with the map.
		DBObject dbObject = new BasicDBObject();
		
		dbObject.putAll(map);
	
		return dbObject;
	}
	
	/**
	 * DBObject转换成MAP
	 * @param dbObject
	 * @return
	 * @throws CcpException
	 */
	@Deprecated
	private Map<String, Object> dbOjectToMap(DBObject dbObject) throws CcpException {
		try {
			// Values are copied as they are, so native types such as ObjectId and Date are kept.
			return (Map<String, Object>) dbObject.toMap();
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_JSON_CONVERT_FAIL, e);
		}
	}
	
	/**
	 * DBObject转换成Document
	 * @param dbObject
	 * @return
	 * @throws CcpException
	 */
	@Deprecated
	private Document dbOjectToDocument(DBObject dbObject) throws CcpException {
		try {
			// A null or empty object gives an empty Document, which as a filter matches every
			// document.
			return (dbObject != null && !dbObject.keySet().isEmpty()) ? new Document(dbOjectToMap(dbObject)) : new Document();
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_JSON_CONVERT_FAIL, e);
		}
	}
	
	/**
	 * DBObject转换成MongoVO
	 * @param dbObject
	 * @return
	 * @throws CcpException
	 */
	private CcpMongoDocument dbOjectToMongoVO(DBObject dbObject) throws CcpException {
		try {
			// Null or empty input gives an empty CcpMongoDocument, which getIterable skips for
			// projection and sort.
			return (dbObject != null && !dbObject.keySet().isEmpty()) ? new CcpMongoDocument(dbOjectToMap(dbObject)) : new CcpMongoDocument();
		} catch(Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_JSON_CONVERT_FAIL, e);
		}
	}

	/**
	 * 获取需要操作的集合
	 * 
	 * @param gwID
	 * @return
	 */
	 @Deprecated
	public static String getCollectionIndex(String gwID) {
		// Maps the first character to a single-digit string. A digit maps to itself, and an
		// uppercase letter maps to (code - 4) % 10, so 'A' (65) gives "1", 'E' (69) gives "5" and
		// 'Z' (90) gives "6". Null, empty, lowercase or any other first character gives "8".
		String collectionIndex = "8";
		if (gwID != null && gwID.length() > 0) {
			char firstCh = gwID.charAt(0);
			// 0 --- 9
			if (firstCh >= '0' && firstCh <= '9') {
				collectionIndex = String.valueOf(firstCh);
			} else if (firstCh >= 'A' && firstCh <= 'Z') {
				// The char cast applies before the + 0, so the sum is an int, and String.valueOf
				// prints its decimal digit rather than a character.
				collectionIndex = String.valueOf((char) ((firstCh - 4) % 10) + 0);
			}
		}

		return collectionIndex;
	}
	
	/**
	 * 查询集合所有数据
	 * 
	 * @param collectionName 集合名称
	 * @param query 查询条件
	 * @return 查询结果，集合不存在时返回空集合
	 * @throws CcpException 调用出错时抛出异常
	 */
	private List<Map<String, Object>> baseQueryForList(String collectionName, CcpMongoQuery query) throws CcpException {
		
		// Follows the same path as queryForList; queryForAll uses it for its DBObject-based
		// queries.
		if (StringUtils.isEmpty(collectionName)) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			return getIterable(collectionName, query).into(new ArrayList<Map<String, Object>>());
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 按查询条件构造集合的查询游标
	 * 
	 * @param collectionName 集合名称
	 * @param query 查询条件
	 * @throws CcpException 调用出错时抛出异常
	 */
	private FindIterable<Document> getIterable(String collectionName, CcpMongoQuery query) throws CcpException {
		
		if (StringUtils.isEmpty(collectionName)) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}

		try {
			final MongoCollection<Document> collection = getDBCollection(collectionName);

			// query.getFilter() must be non-null; an empty filter matches every document.
			FindIterable<Document> iterable = collection.find(query.getFilter().toDocument());

			if(query.getKeys() != null && !query.getKeys().isEmpty()) {
				iterable = iterable.projection(query.getKeys().toDocument());
			}
			
			if(query.getSort() != null && !query.getSort().isEmpty()) {
				iterable = iterable.sort(query.getSort().toDocument());
			}
			
			// A value of 0 passes through here: skip 0 skips nothing and limit 0 means no limit to
			// the driver, so only negative values leave the driver defaults in place.
			if(query.getSkip() >= 0) {
				iterable = iterable.skip(query.getSkip());
			}
			
			if(query.getLimit() >= 0) {
				iterable = iterable.limit(query.getLimit());
			}
			
			return iterable;
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	/**
	 * 统计指定collection中数据总数
	 * 
	 * @param collectionName
	 * @param filter
	 * @return
	 * @throws CcpException
	 */
	public long queryForCount(String collectionName, CcpMongoDocument filter) throws CcpException {
		// A null filter throws a NullPointerException here, before the private overload's checks
		// run.
		return queryForCount(collectionName, filter.toDocument());
	}
	
	private long queryForCount(String collectionName, Document filter) throws CcpException {
		// Only null is refused, so an empty filter counts the whole collection.
		if (StringUtils.isEmpty(collectionName) || filter == null) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_PARAM_ILLEGAL);
		}
		
		try {
			return getDBCollection(collectionName).count(filter);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_MONGODB_OPERATE_FAIL, e);
		}
	}
	
	public CcpMongoConfig getMongoConfig() {
		return mongoConfig;
	}
	/**
	 * A new config takes effect only at the next start; the open client keeps its current
	 * settings.
	 */
	public void setMongoConfig(CcpMongoConfig mongoConfig) {
		this.mongoConfig = mongoConfig;
	}
}
