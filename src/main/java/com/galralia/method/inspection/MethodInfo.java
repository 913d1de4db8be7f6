/*
 * Plain data holder for one inspected method: its name, its modifier bits as
 * java.lang.reflect.Modifier flags, and the rule-violation cause text, each read and written
 * through a getter and setter pair.
 */
package com.galralia.method.inspection;

/**
 * 검사 대상 method 한 건의 정보(이름, modifiers, 검사 결과 cause)를 담습니다.
 */
public class MethodInfo {

	/** method 명 */
	private String methodName;

	/** java.lang.reflect.Modifier 형식의 modifiers */
	private int modifiers;

	/** 규칙 위반 사유 */
	private String cause;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(final String methodName) {
		this.methodName = methodName;
	}

	public int getModifiers() {
		return modifiers;
	}

	public void setModifiers(final int modifiers) {
		this.modifiers = modifiers;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(final String cause) {
		this.cause = cause;
	}
}
