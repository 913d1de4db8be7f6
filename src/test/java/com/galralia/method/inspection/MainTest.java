/*
 * Integration checks that need a running MySQL cbb database: each test inserts a standard
 * abbreviation row for inspection, runs Main or CbbAbbrWordReader, and deletes the row afterward.
 * write is the shared helper the other test classes import to create source and list files.
 */
package com.galralia.method.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 표준 약어 사전 DB(conf/schema.sql 의 cbb)를 쓰는 job 1(Main), job 2(CbbAbbrWordReader) 검사.
 */
public class MainTest {

	private static final String DRIVER = "com.mysql.jdbc.Driver";
	private static final String URL = "jdbc:mysql://localhost:3306/cbb";
	private static final String USER = "cbb";
	private static final String PASS = "cbb";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void insertRows() throws Exception {
		runSql("INSERT INTO cm_std_abrvtn_m (eng_wrd_nm, std_eng_abrvtn_nm) VALUES (?, ?)", "inspection", "insp");
	}

	@After
	public void deleteRows() throws Exception {
		runSql("DELETE FROM cm_std_abrvtn_m WHERE eng_wrd_nm = ?", "inspection");
	}

	/**
	 * Binds each value to the parameter at the same position, counting from 1 as JDBC requires,
	 * and closes statement and connection through try-with-resources.
	 */
	private void runSql(final String sql, final String... values) throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, USER, PASS);
				PreparedStatement pstmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(i + 1, values[i]);
			}
			pstmt.executeUpdate();
		}
	}

	/**
	 * Creates missing parent directories first, so paths like dao/Repo.java work, then writes the
	 * text as UTF-8 and returns the file for chaining.
	 */
	static File write(final File file, final String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void mainWritesFlaggedMethodsOfSourceTree() throws Exception {
		File dir = tmp.newFolder("conf");
		File src = tmp.newFolder("src");
		write(new File(dir, "cbb.method.properties"), "db_url=" + URL + "\ndb_user=" + USER
				+ "\ndb_pass=" + PASS + "\nsource_path=" + src.getPath() + "\n");
		write(new File(dir, "verb.txt"), "get\n");
		write(new File(src, "sample/Sample.java"), "package sample;\npublic class Sample {\n"
				+ "\tpublic void getInsp() {}\n\tpublic void getBy() {}\n\tpublic void fetchInsp() {}\n}\n");

		// Main finds its properties, verb.txt and the methodinspection.txt output through this
		// system property; getInsp passes through the inserted row and getBy through the default
		// entry for by.
		System.setProperty("cbb.method.inspection.path", dir.getPath());
		Main.main(new String[0]);

		assertEquals(Arrays.asList("sample,Sample,public,fetchInsp,fetch가 등록된 동사가 아님"),
				Files.readAllLines(new File(dir, "methodinspection.txt").toPath(), StandardCharsets.UTF_8));
	}

	@Test
	public void loadAbbrWordTableReadsRowsThenDefaults() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		new CbbAbbrWordReader(DRIVER, URL, USER, PASS).loadAbbrWordTable(map);
		assertEquals("insp", map.get("inspection"));
		assertEquals("by", map.get("by"));

		Map<String, String> denied = new HashMap<String, String>();
		// A refused connection must leave the map empty, so the defaults are not added when
		// loading rows fails.
		new CbbAbbrWordReader(DRIVER, URL, USER, "wrong").loadAbbrWordTable(denied);
		assertTrue(denied.isEmpty());
	}
}
