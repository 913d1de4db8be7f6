-- 표준 약어 사전 DB: mariadb -uroot < conf/schema.sql (다시 실행해도 됩니다)
CREATE DATABASE IF NOT EXISTS cbb;
CREATE USER IF NOT EXISTS 'cbb'@'%' IDENTIFIED BY 'cbb';
GRANT ALL PRIVILEGES ON cbb.* TO 'cbb'@'%';

CREATE TABLE IF NOT EXISTS cbb.cm_std_abrvtn_m (
	eng_wrd_nm VARCHAR(100) NOT NULL,
	std_eng_abrvtn_nm VARCHAR(100) NOT NULL
);
