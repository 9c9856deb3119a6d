/*
 * Exercises CcpMongodbClient's insert, update, list, single and count queries and delete against
 * an in-memory MongoServer bound to a free local port. The document gets an explicit ObjectId so
 * it can be fetched again by _id. The update and delete are expected to report true because one
 * document matches the gwID filter.
 */
package com.talletro.common.mongodb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.junit.Test;

public class CcpMongodbClientTest {

	@Test
	public void insertFindUpdateDelete() throws Exception {
		MongoServer server = new MongoServer(new MemoryBackend());
		try {
			server.bind("127.0.0.1", 0);
			CcpMongoConfig config = new CcpMongoConfig();
			config.setMongoIpsPorts("127.0.0.1:" + server.getLocalAddress().getPort());
			config.setMongoDatabase("ccp");
			CcpMongodbClient client = new CcpMongodbClient(config);
			// Called before any operation; the client is built from the config above.
			client.start();

			ObjectId id = new ObjectId();
			CcpMongoDocument lock = new CcpMongoDocument();
			lock.put("_id", id);
			lock.put("gwID", "GW01");
			lock.put("state", "locked");
			client.insert("device", lock);

			CcpMongoDocument byGw = new CcpMongoDocument();
			byGw.put("gwID", "GW01");
			CcpMongoDocument open = new CcpMongoDocument();
			open.put("state", "open");
			// The update document holds only the changed field; the later reads find state as
			// "open" while the gwID filter still matches.
			assertTrue(client.update("device", byGw, open, false));

			CcpMongoQuery query = new CcpMongoQuery();
			query.setFilter(byGw);
			List<Map<String, Object>> found = client.queryForList("device", query);
			assertEquals(1, found.size());
			assertEquals("open", found.get(0).get("state"));
			// A lookup by the explicit _id finds the same updated document.
			assertEquals("open", client.queryForOne("device", new BasicDBObject("_id", id), new BasicDBObject()).get("state"));

			assertTrue(client.delete("device", byGw));
			// An empty filter counts every document in the collection, so 0 shows the delete
			// removed it.
			assertEquals(0, client.queryForCount("device", new CcpMongoDocument()));
		} finally {
			// Stops the in-memory server even when an assertion fails, freeing its port.
			server.shutdownNow();
		}
	}
}
