/*
 * Checks JavaSourceMethodAnalysis in its two uses: parsing a path to a compilation unit and then
 * listing its methods, or listing straight from a path. Both give methods in declaration order and
 * leave the class and package names readable afterward, and an unparsable file yields null.
 */
package com.galralia.method.inspection;

import static com.galralia.method.inspection.MainTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * job 5(getMethodList(String)), job 6(javaSourceAnalysis, getMethodList(CompilationUnit)) 검사.
 */
public class JavaSourceMethodAnalysisTest {

	private static final String SOURCE = "package p.q;\npublic class Two {\n"
			+ "\tpublic void getOne() {}\n\tprivate static int getTwo() { return 2; }\n}\n";

	private static final String INTERFACE = "package p;\npublic interface Repo {\n\tvoid getOne();\n}\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compilationUnitGivesEachMethodOnce() throws Exception {
		String path = write(tmp.newFile("Two.java"), SOURCE).getPath();
		JavaSourceMethodAnalysis analysis = new JavaSourceMethodAnalysis();
		// Parses once and lists from the returned unit, so the class and package names read below
		// come from that same parse.
		List<MethodInfo> methods = analysis.getMethodList(analysis.javaSourceAnalysis(path));

		assertEquals(2, methods.size());
		assertEquals("getOne", methods.get(0).getMethodName());
		assertEquals("getTwo", methods.get(1).getMethodName());
		assertEquals("Two", analysis.getClassName());
		assertEquals("p.q", analysis.getPackageName());
		assertNull(analysis.javaSourceAnalysis(write(tmp.newFile("Bad.java"), "class {").getPath()));
	}

	@Test
	public void pathGivesNamesModifiersAndDaoInterfaces() throws Exception {
		JavaSourceMethodAnalysis analysis = new JavaSourceMethodAnalysis();
		List<MethodInfo> methods = analysis.getMethodList(write(tmp.newFile("Two.java"), SOURCE).getPath());

		assertEquals(2, methods.size());
		assertEquals("getOne", methods.get(0).getMethodName());
		assertEquals(Modifier.PUBLIC, methods.get(0).getModifiers());
		// Modifiers are java.lang.reflect.Modifier bits, so private static is PRIVATE 2 OR STATIC
		// 8, giving 10.
		assertEquals(Modifier.PRIVATE | Modifier.STATIC, methods.get(1).getModifiers());
		assertEquals("Two", analysis.getClassName());
		assertEquals("p.q", analysis.getPackageName());

		// The same interface yields its one abstract method only when the file sits under a dao
		// directory; under repo it gives an empty list, not null.
		assertEquals(1, new JavaSourceMethodAnalysis().getMethodList(write(new File(tmp.getRoot(), "dao/Repo.java"), INTERFACE).getPath()).size());
		assertEquals(0, new JavaSourceMethodAnalysis().getMethodList(write(new File(tmp.getRoot(), "repo/Repo.java"), INTERFACE).getPath()).size());
		assertNull(new JavaSourceMethodAnalysis().getMethodList(write(tmp.newFile("Bad.java"), "class {").getPath()));
	}
}
