/*
 * Unchecked error that carries the state and url reported by a chapter order that did not succeed.
 */
package com.dz.module.reader.exception;

public class LoadChapterException extends RuntimeException{
	public String state;
	public String url;

	public LoadChapterException(String state, String url) {
		this.state = state;
		this.url = url;
	}
}
