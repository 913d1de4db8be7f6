package com.galralia.method.inspection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CbpMethodInspection {
	
	/* class constant */
	private static final List<String> verbList = new ArrayList<String>(); // 영문 동사 목록..
	/**
	 * Shared by all instances; each constructor call replaces it with the caller's map, which
	 * abbrFileLoad then writes into.
	 */
	private static Map<String, String> abbrList;
	private static BufferedWriter out = null;
	
	//exception 처리할 path location....
	private static final String EXCEPTION_PATH[] = {"src-gen", "centercut", "cbb-custom", "batch", "SHARE", "CBBUnitTest", "BxmCCMainMng", "bx-webapp-template", "dto"};
	
	/**
	 * Class Instance Variable
	 */
	//분석을 한 method에 대한 cause 임시 보관 변수...
	private String causeMessage;

	/**
	 * CbpMethodInspection 클래스의 생성자
	 * @param result
	 * @param abbrList
	 */
	public CbpMethodInspection(String result, Map<String, String> abbrList) {
		writeFileOpen(result);
		CbpMethodInspection.abbrList = abbrList;
	}
	
	/**
	 * 동사 리스트를 읽어 메모리에 적재 하는 함수 입니다.
	 * @param verbPath
	 */
	public void verbFileLoad(final String verbPath) {
		//입력된 동사 파일 readtx으로 열어 List verbList에 데이터 입력 한다. 	
		BufferedReader readtx = readFileOpen(verbPath);
		if (readtx == null) {
			return;
		}
		
		//read text file..
		String inRead;
		
		try {
			while((inRead = readtx.readLine()) != null) {
				// Matching is exact and case-sensitive, and lines are not trimmed; verbList is
				// static, so loading twice appends duplicates.
				verbList.add(inRead);
			}
		} catch (IOException e) {
		}

		//text file close...
		try {
			readtx.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * 약어명 사전 파일을 읽어 메모리에 적재 하는 함수 입니다.
	 * @param filePath
	 */
	public void abbrFileLoad(final String filePath) {
		//입력된 영문자 파일 readtx으로 열어 Map abbrList에 데이터 입력 한다. 	
		BufferedReader readtx = readFileOpen(filePath);
		if (readtx == null) {
			return;
		}
		
		//read text file..
		String inRead;
		
		List<String> result;
		
		try {
			while((inRead = readtx.readLine()) != null) {
				// Each line is "fullName,abbr" with only the whole line trimmed, so spaces around
				// the comma stay. A line without a comma, blank lines included, is skipped.
				result =  Arrays.asList(inRead.trim().split(","));
				if(result.size() > 1) {
					abbrList.put(result.get(0), result.get(1));
				}
			}
		} catch (IOException e) {
		}

		//text file close...
		try {
			readtx.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * 검사를 하고자 하는 파일을 로딩하는 함수 입니다.
	 * 
	 * java source 파일을 읽어 구문 분석을 하고,
	 * 	Class Instance Variable List인 methodList를 구성 합니다.
	 * @param sourceFile
	 */
	public void sourceSyntexAnalysis(final String sourceFile) {
		
		/** java 소스가 아니면 return */
		if(sourceFile.endsWith(".java") == false) {
			return;
		}
		
		/** java source file 중 src-gen 하위 소스 or centercut 등은 exception..... */
		if(checkExceptionPath(sourceFile)) {
			return;
		}
		
		
		try {
			// --------------------------------------------------------------------------
			// 파라메터를 넘겨 하나의 파일 소스를 분석 처리 합니다.
			JavaSourceMethodAnalysis jsP = new JavaSourceMethodAnalysis();
			// A parse failure gives null here, so checkMethodWord throws and the catch below
			// reports it and skips the file.
			List<MethodInfo> inspectionList = checkMethodWord(jsP.getMethodList(sourceFile));
			
			methodListPrint(jsP.getClassName(), jsP.getPackageName(), inspectionList);
			
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	private boolean checkExceptionPath(final String sourceFile) {
			
		for(int i = 0; i < EXCEPTION_PATH.length; i++) {
			// Substring match on the whole path, so "dto" or "batch" anywhere in a folder or file
			// name excludes the file.
			if(sourceFile.contains(EXCEPTION_PATH[i])) {
				return true; //exception...
			}
		}
		
		return false;
	}

	/**
	 * 클래스의 메소드 목록을 출력하는 함수 입니다.
	 * @param className
	 * @param methodList
	 */
	private void methodListPrint(final String className, final String packageName, final List<MethodInfo> methodList) {
		
		if(methodList.size() == 0) {
			return;
		}
		
		System.out.println("************************* className = " + className);
		
		// One CSV line per flagged method: package,class,modifiers,name,cause.
		for (MethodInfo method : methodList) {		
			String line = packageName + "," + className + 
					"," + Modifier.toString(method.getModifiers()) + "," + method.getMethodName() + ","+ method.getCause();
		
			System.out.println(line);
			fileWrite(line);
		}
	}
		
	/**
	 * 전달 받은 methodList를 한 건 씩 검사 합니다.
	 * @param methodList
	 * @return MethodInfo
	 */
	private List<MethodInfo> checkMethodWord(final List<MethodInfo> methodList) {
		
		List<MethodInfo> list = new ArrayList<MethodInfo>();
	
		// Rules are tried in order and the first match sets the only cause; a name failing the
		// word check is never tested for prefix or underscores.
		for (MethodInfo method : methodList) {

			//split method name
			if(checkWord(splitMethodName(method.getMethodName())) ) {
				// causeMessage is set as a side effect of checkWord just above, so it must be read
				// right after that call.
				method.setCause(causeMessage);
				list.add(method);
				
			} else if (Modifier.toString(method.getModifiers()).equals("private") && method.getMethodName().charAt(0) != '_') {
				// Matches only when private is the sole modifier; "private static" yields a
				// different string and is not checked.
				method.setCause("private method가 '-'으로 시작하지 않았음");
				list.add(method);
				
			} else if (checkUnderline(method.getMethodName())) {				
				method.setCause("method 내에 '-'이 있음");
				list.add(method);
			}
		}
		
		return list;
	}
	
	/**
	 * Method의 이름을 <해당 단어 변환 팩터>에 따라 분리 합니다.
	 * @param methodName
	 * @return List[String]
	 */
	private List<String> splitMethodName(final String methodName) {
		
		// Splits at each capital, lowercasing it, and drops '_'. "getXmlData" gives [get, xml,
		// data]; "getXMLData" gives [get, x, m, l, data], since each capital starts a word;
		// "getIOData" gives [get, data], the IO pair being skipped. Digits stay in the current
		// word.
		List<String> nameList = new ArrayList<String>();
		
		StringBuilder nameTokenStr = new StringBuilder();
		
		for(int i = 0; i < methodName.length(); i++) {	
			
			if(methodName.charAt(i) == '_') {	
				continue;
			
			} else if(methodName.charAt(i) >= 'A' && methodName.charAt(i) <= 'Z') {
					
				if (nameTokenStr.length() == 0) {
					nameTokenStr.append(String.valueOf(methodName.charAt(i)).toLowerCase());
					continue;
					
				} else {
					//해당 단어 변환 팩터 :대문자, 첫문자 소문자 변환 전에 한단어 완료를 처리한다.						
					nameList.add(nameTokenStr.toString());
					
					//String buffer의 특성 때문에, nameTokenStr = new StringBuilder() 이렇게 하면 안된다...
					nameTokenStr.delete(0, nameTokenStr.length());
					
					// i is at least 1 here, so a skip index is at least 2 and 0 can mean no skip;
					// the loop's i++ then moves past 'O'.
					int index = specialCheck(methodName, i);
					if(index > 0) {
						i = index;
					}else {
						nameTokenStr.append(String.valueOf(methodName.charAt(i)).toLowerCase());	
					}
					
					continue;
				}
				
			} else {
				nameTokenStr.append(String.valueOf(methodName.charAt(i)));
				continue;
			}
		}
		
		//가장 마지막 단어 처리 , 이거 누락하면 안된다....
		if(nameTokenStr.length() > 0)
			nameList.add(nameTokenStr.toString());
		
		return nameList;
	}
	
	/**
	 * method 명에서 첫 문자 이후에 '_'가 존재하는지를 검사 합니다.
	 *  
	 * @param methodName
	 * @return
	 */
	private boolean checkUnderline(final String methodName) {
		
		for(int i = 0; i < methodName.length(); i++) {
			// i > 0 lets through the leading '_' that private methods need.
			if(methodName.charAt(i) == '_' && i > 0) {
				return true;
			}
		}
	
		return false;
	}
	
	/**
	 * split된 method 명을 검증 합니다.
	 * @param targetWords
	 * @return
	 * 
	 */
	private boolean checkWord(final List<String> targetWords) {
		
		Iterator<String> iter = targetWords.iterator();
		
		// 메소드 단어 구성 첫단어는 동사만 허용한다..
		String verb = iter.next();
		if(checkMethodVerb(verb) == false) {	
			
			causeMessage =  verb + "가 등록된 동사가 아님";			
			return true;
		}
		
		while(iter.hasNext()) {
			String word = iter.next();
			// A word passes as either an abbreviation (a map value) or a full word (a map key);
			// both checks scan the whole map.
			if(checkMethodAbbreviation(word) == false && checkMethodFullName(word) == false) {

				causeMessage =  word + "가 등록된 약어나 영문명이 아님";			
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 메소드 단어 구성 첫단어는 동사만 허용한다..
	 * @param word
	 * @return boolean
	 */
	private boolean checkMethodVerb(final String word) {	
		
		for(String verb : verbList) {
			if(word.equals(verb)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 단어가 약어 목록(abbrList)의 약어명에 등록되어 있는지 검사한다. 
	 * @param word
	 * @return
	 * boolean
	 */
	private boolean checkMethodAbbreviation(final String word) {
		
		for(String key : abbrList.keySet()) {			
			if(word.equals(abbrList.get(key))) {
				return true;
			}			
		}
		
		return false;
	}
	
	private boolean checkMethodFullName(final String word) {
		for(String key : abbrList.keySet()) {			
			if(word.equals(key)) {
				return true;
			}			
		}
		
		return false;
	}	
	
	/**
	 *  'IO'로 이어지는 대문자이면 건너뛸 위치('O'의 index)를 반환하고, 아니면 0을 반환한다.
	 */
	private int specialCheck(final String methodName, int i) {
		
		// Only the uppercase pair "IO" counts; "Io" is split normally.
		if(methodName.charAt(i) == 'I'  && methodName.length() > (i + 1) && methodName.charAt(i + 1) == 'O')	{	
			return ++i;
		}

		return 0;
	}
	
	/**
	 * method analysis result file open 
	 */
	public void writeFileOpen(final String result) {
		
		try {
			// FileWriter truncates an existing result file; on failure out is left unchanged.
			out = new BufferedWriter(new FileWriter(result));
		} catch (IOException e) {
			System.out.println("File open error: "+ result);			
		}
	}
	
	
	/**
	 * abbr, verb file open dedicated readFileOpen()
	 * @param abbr
	 * @return
	 */
	private BufferedReader readFileOpen(final String abbr) {
		
		try {
			return new BufferedReader(new FileReader(abbr));
		} catch (IOException e) {
			System.out.println("File open error: "+ abbr);
		}

		return null;
	}
		
	/**
	 * Method analysis result file write 
	 */
	private void fileWrite(final String str) {
		
		try {
			// Always "\n", whatever the platform's line separator.
			String line = str + "\n";	//for linux line-ending ("\n")
			out.write(line, 0, line.length());
		} catch (IOException e) {
		}
	}
		
	/**
	 * Method analysis result file close
	 *
	 */
	public void fileClose() {
		
		try {			
			if(out != null) {
				out.flush();
				out.close();
			}
			
		} catch (IOException e) {
		}
	}
	  	  
}
