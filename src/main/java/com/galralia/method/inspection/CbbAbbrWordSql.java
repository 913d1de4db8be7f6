/*
 * Holds the fixed query that reads every English word and its standard abbreviation from the
 * abbreviation table, and prepares it on a connection the caller supplies.
 */
package com.galralia.method.inspection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CbbAbbrWordSql {
	/**
	 * 표준 약어 테이블에서 영문명과 영문약어명을 조회하는 SQL
	 */
	final String  ABBR_WORD_SQL =
		"SELECT\n" +
		" eng_wrd_nm,\n" +
		" std_eng_abrvtn_nm\n" +
		" FROM cm_std_abrvtn_m\n" ;
	
	public  PreparedStatement abbrWordLoadStatement(Connection conn) throws SQLException {
		return conn.prepareStatement(ABBR_WORD_SQL);		
	}
}
