/*
 * Creates a table through the configured create script and inserts two rows with process(). It
 * then checks that a select returns those rows as DataMaps, in order.
 */
package com.brivonex.mobile.net.db;

import static org.junit.Assert.assertEquals;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.AppConfig;
import com.brivonex.mobile.net.response.data.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A SELECT through DbQueryTask, called the way the game's GameUtils calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class DbQueryTaskTest {

	@Test
	public void selectReturnsRowsAsDataMaps() {
		// Both are static settings, made before any request is processed.
		CacheManager.setAppContext(RuntimeEnvironment.getApplication());
		AppConfig.setCreateScript("CREATE TABLE level(id INTEGER, name TEXT);");
		DbQueryTask task = new DbQueryTask(null);
		DbRequest insert = new DbRequest("INSERT INTO level(id, name) VALUES (?, ?)", "test.db");
		insert.setArgs(new String[] {"1", "first"});
		task.process(insert);
		insert = new DbRequest("INSERT INTO level(id, name) VALUES (?, ?)", "test.db");
		insert.setArgs(new String[] {"2", "second"});
		task.process(insert);

		DbRequest select = new DbRequest("select id, name from level where id > ? order by id", "test.db");
		select.setArgs(new String[] {"0"});
		// With id > 0 both rows match, and order by id puts (2, second) at index 1.
		List rows = (List) task.process(select);

		assertEquals(2, rows.size());
		// id reads back as the int 2 although it was bound as the string "2"; NAME finds name, so
		// column lookup ignores case.
		assertEquals(2, ((DataMap) rows.get(1)).getInt("id"));
		assertEquals("second", ((DataMap) rows.get(1)).getString("NAME"));
	}
}
