package com.galralia.method.inspection;

import com.github.javaparser.ASTParserConstants;
import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EmptyMemberDeclaration;
import com.github.javaparser.ast.body.EmptyTypeDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.InitializerDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses one Java file and collects the name and modifiers of each method declared directly in its
 * top-level classes, and in interfaces when the path contains "dao". methodList and className
 * accumulate, so use a new instance per file.
 */
public class JavaSourceMethodAnalysis implements ASTParserConstants {
	
	/** analysisFile */
	private String analysisFileName = null;

	/**
	 * Overwritten by each qualifying type, so with several top-level types the last one names
	 * every collected method.
	 */
	private String className = null;

	/** Package name return */
	private String packageName = null;
	
	/** Method 정보를 담는 목록 */
	private List<MethodInfo> methodList = null;
	
	public JavaSourceMethodAnalysis() {
		methodList = new ArrayList<MethodInfo>();
	}
	
	public String getClassName() {
		return className;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	
	/**
	 * java source file parse 
	 * @param analysisFile
	 * @return
	 */
	public CompilationUnit javaSourceAnalysis(final String analysisFile) {
		// creates an input stream for the file to be parsed
		analysisFileName = analysisFile;
		// Stays null when parsing fails, and that null is returned.
		CompilationUnit cu = null;
		
		try {
			// parse the file
			cu = JavaParser.parse(new FileInputStream(analysisFile));
			System.out.println("\n\n Java program syntax analysis successfully. : " + analysisFile);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("\n\n Encountered errors during syntax analysis. : " + analysisFile);
		}

		return cu;
	}	
	
	/**
	 * Analyze the types of an already parsed compilation unit.
	 * 
	 * @param cu
	 * @return
	 */
	public List<MethodInfo> getMethodList(final CompilationUnit cu) {
		
		packageDeclaration(cu.getPackage());
		typeDeclaration(cu.getTypes());
		
		return methodList;
	}

	/**
	 * Specify compile file(java source full path file name).
	 * And save analysis result at memory
	 * @param analysisFile
	 * @return List<MethodInfo>
	 */
	public List<MethodInfo> getMethodList(final String analysisFile) {
		// creates an input stream for the file to be parsed
		analysisFileName = analysisFile;
		CompilationUnit cu;
		
		try {
			// parse the file
			cu = JavaParser.parse(new FileInputStream(analysisFile));

			packageDeclaration(cu.getPackage());
			typeDeclaration(cu.getTypes());

			System.out.println("\n\n Java program syntax analysis successfully. : " + analysisFile);
		} catch (Exception e) {			
			// Failure returns null rather than a partial list; callers must handle it.
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("\n\n Encountered errors during syntax analysis. : " + analysisFile);
			//methodList is null
			return null;
		}

		return methodList;
	}
	
	/**
	 * Find package name.
	 * @param packageDecl
	 */
	private void packageDeclaration(final PackageDeclaration packageDecl) {
		
		// A file without a package clause leaves packageName null, printed as "null".
		if(packageDecl == null) return;

		if(packageDecl.getName().toString() != null) {
			packageName = packageDecl.getName().toString();
		}
	}
	
	/**
	 * Find class or interface name.
	 * @param types
	 */
	private void typeDeclaration(final List<TypeDeclaration> types) {
		
		for (TypeDeclaration type : types) {
			//ClassOrInterfaceDeclaration가 아니면(AnnotationDeclaration, EmptyTypeDeclaration, EnumDeclaration, EmptyTypeDeclaration) 
			if( type instanceof AnnotationDeclaration) {
				continue;

			} else if (type instanceof ClassOrInterfaceDeclaration) {
				classOrInterfaceDeclaration((ClassOrInterfaceDeclaration)type);
			
			} else if (type instanceof EnumDeclaration) {
				continue;

			} else if (type instanceof EmptyTypeDeclaration) {
				continue;
			} else {
				continue;
			}
		}
	}
	
	/**
	 * 검사를 대상으로 하는 class 또는 dao 경로의 interface에 선언된 method를 수집합니다.
	 * @param classOrInterfaceDecl
	 */
	private void classOrInterfaceDeclaration(final ClassOrInterfaceDeclaration classOrInterfaceDecl) {
		
		// Interfaces are kept only when the file path contains "dao" anywhere.
		if(classOrInterfaceDecl.isInterface() && !analysisFileName.contains("dao")) {
			return;
		}
		
		//class name result
		className = classOrInterfaceDecl.getName();

		if(classOrInterfaceDecl.getMembers() == null) {
			return;
		}
		
		// Nested types, constructors and fields are members too, but bodyDeclaration keeps only
		// methods.
		for (BodyDeclaration body : classOrInterfaceDecl.getMembers()) {
			bodyDeclaration(body);
		}
	}

	/**
	 * class 정보 하위에 선언된 field or method
	 * @param body
	 */
	private void bodyDeclaration(final BodyDeclaration body) {
		
		// AnnotationMemberDeclaration\ConstructorDeclaration\EmptyMemberDeclaration\FieldDeclaration\InitializerDeclaration
		if( body instanceof AnnotationMemberDeclaration) {
			return;
			
		} else if (body instanceof ConstructorDeclaration) {
			return;
			
		} else if (body instanceof EmptyMemberDeclaration) {
			return;

		} else if (body instanceof EnumConstantDeclaration) {
			return;
			
		} else if (body instanceof FieldDeclaration) {
			return;
			
		} else if (body instanceof InitializerDeclaration) {
			return;
			
		} else if (body instanceof MethodDeclaration) {
			methodDeclaration((MethodDeclaration) body);
		}
	}	
	
	/**
	 * class 정보 내 선언된 method 정보.
	 * @param methodDecl
	 */
	private void methodDeclaration(final MethodDeclaration methodDecl) {
	
		// Only name and modifiers are kept; each overload gives its own entry.
		MethodInfo methodInfo = new MethodInfo();
		methodInfo.setMethodName(methodDecl.getName());
		methodInfo.setModifiers(methodDecl.getModifiers());
		methodList.add(methodInfo);
	}
		
}
