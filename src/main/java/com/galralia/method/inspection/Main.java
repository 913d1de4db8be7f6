/*
 * Runs the method-name inspection from start to finish: it reads a properties file, loads the
 * abbreviation map from the database, loads the verb list, walks the source tree and writes its
 * findings to a result file. getConfig must run first because it sets defaultPath, and every later
 * file path is built from it. The shared abbrList map is filled by CbbAbbrWordReader and then
 * handed to CbpMethodInspection, which checks method names against it. fileClose must come last so
 * the buffered results are written out.
 */
package com.galralia.method.inspection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Main {
	
	/** JDBC driver name and database URL */
	private static final String JDBC_DRIVER="com.mysql.jdbc.Driver";  
	/**
	 * These constants and SOURCE_PATH are keys looked up in the properties file, not the values
	 * themselves.
	 */
	private static final String DB_URL = "db_url";
	private static final String DB_USER = "db_user";
	private static final String DB_PASS = "db_pass";
	
	/** 검사하고자 하는 Java source 시작 위치 */
	private static final String SOURCE_PATH = "source_path";
	
	private static final String METHOD_VERB_FILE_NAME = "verb.txt";
	private static String verbFileName = METHOD_VERB_FILE_NAME;
	
	private static final String OUT_FILE_NAME = "methodinspection.txt";
	private static String outFileName = OUT_FILE_NAME;
	
	private static final String DEFAULT_POOL_FILE = "cbb.method.properties";
	
	private static final Map<String, String> abbrList = new HashMap<String, String>();

	private static String defaultPath = null;

	
	public static void main(String args[]) throws SQLException, IOException, ClassNotFoundException {
		
		Properties property = getConfig();
		
		final String dbUrl = property.getProperty(DB_URL);
		final String dbUser = property.getProperty(DB_USER);
		final String dbPass = property.getProperty(DB_PASS);
				
		/* Step-1
		 = CBB DB에 접속하여 핸들러한다.
		*/
		CbbAbbrWordReader cbbAbbrWordReader = new CbbAbbrWordReader(JDBC_DRIVER, dbUrl, dbUser, dbPass);
		
		/* Step-2
		 abbrList에 약어 사전에 등록된 데이터를 읽어옵니다.
		*/
		cbbAbbrWordReader.loadAbbrWordTable(abbrList);
		
		/* Step-3
		 CbpMethodInspection 객체 생성... verb Load까지....
		*/
		//result file data write.
		final String result = defaultPath + File.separator + outFileName;
		
		// The constructor opens the result file at once, creating it or overwriting it inside
		// defaultPath.
		final CbpMethodInspection methodInspection = new CbpMethodInspection(result, abbrList);
		
		//load method verb at verb.txt
		methodInspection.verbFileLoad(defaultPath + File.separator + verbFileName);  //영문 동사 목록...

		// Step-4
		// Java source file Load..
		dirScan(methodInspection, property.getProperty(SOURCE_PATH));

		// Step-5
		// result file close...
		methodInspection.fileClose();
	}
	
	/**
	 * Reads the directory from the JVM system property cbb.method.inspection.path, stores it in
	 * defaultPath and loads cbb.method.properties from there; a missing or unreadable file ends
	 * the process with status 1.
	 */
	private static Properties getConfig() {
		
		defaultPath = System.getProperty("cbb.method.inspection.path");
		final String poolfilepath = defaultPath + File.separator + DEFAULT_POOL_FILE;
		
		Properties property = new Properties();
		
		
		try {
			System.out.println("find property flie :"+poolfilepath);
			BufferedReader bufferedReader = new BufferedReader(new FileReader(poolfilepath));
			property.load(bufferedReader);
			bufferedReader.close();
		} catch(FileNotFoundException e) {			
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		return property;
	}
	
	// Use recursion algorithm to scanning the directory.
	private static void dirScan(final CbpMethodInspection methodInspection, final String sourcePathString) {
		
		final String[] fileList = getFileList(sourcePathString);

		if(fileList == null) return;

		for (String fileName : fileList) {

			// Joins with a forward slash, so for example src and a give src/a, and its entry
			// B.java then gives src/a/B.java.
			String fileFullPath = sourcePathString + "/" + fileName;
			
			if (new File(fileFullPath).isDirectory()) {
				// recursive(재귀적)
				dirScan(methodInspection, fileFullPath);
				
			} else if(fileFullPath.endsWith(".java")) {
				try {
					methodInspection.sourceSyntexAnalysis(fileFullPath);
					System.out.println("\n" + fileFullPath + " Java program parsed successfully.");
				} catch (Exception e) {
					System.out.println("\n" + fileFullPath + " Encountered errors during parse.");
					// Skips only this file; the remaining entries of the directory are still scanned.
					continue;
				}
			}
		}
	}
		
	private static String[] getFileList(final String sourcePathName) {
		
		String[] list = null;
		try {
			// File.list returns null when the path is not a readable directory, and new File
			// throws NullPointerException for a null path, as when source_path is absent; either
			// case ends the scan for this path.
			list = new File(sourcePathName).list();	
		} catch (NullPointerException e) {
			return null;
		}
		return list;
		
	}
	
}
