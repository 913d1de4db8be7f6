package com.galralia.method.inspection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Fills a caller-supplied map with full English word to abbreviation pairs from the database, then
 * adds fixed defaults.
 */
public class CbbAbbrWordReader {
	// --------------------------------------------------------------------------
	// JDBC driver name and database URL
	private final String JDBC_DRIVER;
	private final String DB_URL;

	//  Database credentials
	private final String USER;
	private final String PASS;

	private CbbAbbrWordSql cbbAbbrWordSql;

	/**
	 * CbbAbbrWordReader의 생성자 입니다.
	 * @param jdbc 드라이버 명
	 * @param url DB url
	 * @param user DB 접속 id
	 * @param pass DB 접속 password
	 */
	public CbbAbbrWordReader(String jdbc, String url, String user, String pass) {
		JDBC_DRIVER = jdbc;
		DB_URL = url;
		USER = user;
		PASS = pass;
		cbbAbbrWordSql = new CbbAbbrWordSql();
	}
	
	// --------------------------------------------------------------------------
	private static final String[] defaultEngWord  = {"by"};
	/**
	 * Parallel to defaultEngWord, index i pairing the two, so both arrays must keep the same
	 * length.
	 */
	private static final String[] defaultAbbrWord = {"by"};


	/**
	 * DB에서 cm_std_abrvtn_m 테이블에서, 영문명과 영문약어명 데이터를 읽어와
	 * 	abbrWords HashMap에 입력 합니다.
	 * @param abbrWords
	 * @throws SQLException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public void loadAbbrWordTable(final Map<String, String> abbrWords) throws SQLException, IOException, ClassNotFoundException {

		Connection conn = null;
		PreparedStatement pstmt = null;

		try {
			//STEP 2: Register JDBC driver
			Class.forName(JDBC_DRIVER);

			//STEP 3: Open a connection
			conn = DriverManager.getConnection(DB_URL, USER, PASS);

			// STEP 4: Execute a query
			pstmt = cbbAbbrWordSql.abbrWordLoadStatement(conn);
			
			ResultSet rs = pstmt.executeQuery();

			// STEP 5: Extract data from result set
			while(rs.next()) {
				String engWordNNm = rs.getString("eng_wrd_nm");
				String abbrWordNNm = rs.getString("std_eng_abrvtn_nm");

				// abbrWords 입력
				System.out.println("engWordNNm = " + engWordNNm + ", abbrWordNNm = " + abbrWordNNm);
				// A repeated eng_wrd_nm overwrites the earlier row, so the last row returned wins.
				abbrWords.put(engWordNNm, abbrWordNNm);
			}

			// Runs after the query so the defaults override a database row with the same key;
			// skipped when the query fails.
			addDefaultWord(abbrWords);

		} catch(SQLException se) {
			System.out.println("SQL execute error !!! : " + se.getMessage());
		} finally {
			//finally block used to close resources
			try {
				// Closing the statement also closes its result set; it must precede closing the
				// connection.
				if (pstmt != null) pstmt.close();
				if (conn != null) conn.close();
			} catch (SQLException se) {
			}
		}
	}

	private void addDefaultWord(final Map<String, String> abbrWords) {
		for(int i = 0; i < defaultEngWord.length; i++)  {
			abbrWords.put(defaultEngWord[i], defaultAbbrWord[i]);
		}
	}

}
