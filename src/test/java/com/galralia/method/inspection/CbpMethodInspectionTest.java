/*
 * Runs CbpMethodInspection end to end against temporary files and compares the lines of its result
 * file. Each line is package,class,modifier,method,cause, with an empty modifier field for a
 * package-private class; names that pass write nothing.
 */
package com.galralia.method.inspection;

import static com.galralia.method.inspection.MainTest.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * job 3(abbrFileLoad), job 4(method 명 검사 규칙) 검사.
 */
public class CbpMethodInspectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Loads a verb list of get and read, then the optional abbreviation file, then analyses each
	 * source, and reads the result only after fileClose; abbrList maps full words to
	 * abbreviations.
	 */
	private List<String> inspect(final Map<String, String> abbrList, final String abbrFile, final File... sources) throws Exception {
		File result = new File(tmp.getRoot(), "result.txt");
		CbpMethodInspection inspection = new CbpMethodInspection(result.getPath(), abbrList);
		inspection.verbFileLoad(write(new File(tmp.getRoot(), "verb.txt"), "get\nread\n").getPath());
		if (abbrFile != null) {
			inspection.abbrFileLoad(write(new File(tmp.getRoot(), "abbr.txt"), abbrFile).getPath());
		}
		for (File source : sources) {
			inspection.sourceSyntexAnalysis(source.getPath());
		}
		inspection.fileClose();
		return Files.readAllLines(result.toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void abbrFileWordsMakeMethodPass() throws Exception {
		// Both getCust and getCustomer are expected to pass, so either form on the line
		// customer,cust is accepted; the blank line and the single-word client line must not break
		// loading.
		File source = write(tmp.newFile("A.java"), "package p;\nclass A {\n\tvoid getCust() {}\n\tvoid getCustomer() {}\n\tvoid getFoo() {}\n}\n");
		assertEquals(Arrays.asList("p,A,,getFoo,foo가 등록된 약어나 영문명이 아님"),
				inspect(new HashMap<String, String>(), "client\n\ncustomer,cust\n", source));
	}

	@Test
	public void rulesFlagEachBadName() throws Exception {
		Map<String, String> abbrList = new HashMap<String, String>();
		abbrList.put("customer", "cust");
		abbrList.put("data", "data");
		File rules = write(tmp.newFile("Rules.java"), "package p;\npublic class Rules {\n"
				+ "\tpublic void fetchCust() {}\n"
				+ "\tpublic void getFoo() {}\n"
				+ "\tpublic void getCust() {}\n"
				+ "\tpublic void getCustomer() {}\n"
				+ "\tprivate void readCust() {}\n"
				+ "\tprivate static void readData() {}\n"
				+ "\tprivate void _readData() {}\n"
				+ "\tpublic void read_Cust() {}\n"
				+ "\tpublic void getIOData() {}\n}\n");
		// No line is expected for batch/Job.java even though its fetchCust uses an unregistered
		// verb, and the unparsable Broken.java must add no line and throw nothing.
		File batch = write(new File(tmp.getRoot(), "batch/Job.java"), "class Job {\n\tvoid fetchCust() {}\n}\n");
		File broken = write(tmp.newFile("Broken.java"), "class Broken {\n\tvoid fetchCust( {}\n");

		// Lines follow declaration order in Rules; getCust, getCustomer, static readData,
		// _readData and getIOData are expected to produce none.
		assertEquals(Arrays.asList(
				"p,Rules,public,fetchCust,fetch가 등록된 동사가 아님",
				"p,Rules,public,getFoo,foo가 등록된 약어나 영문명이 아님",
				"p,Rules,private,readCust,private method가 '-'으로 시작하지 않았음",
				"p,Rules,public,read_Cust,method 내에 '-'이 있음"),
				inspect(abbrList, null, rules, batch, broken));
	}
}
