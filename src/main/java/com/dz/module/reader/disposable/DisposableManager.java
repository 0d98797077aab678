/*
 * Keeps at most one RxJava Disposable per string tag in a concurrent map. Adding under a tag that
 * is already held disposes the old entry first, and disposeAll disposes every entry and then
 * forgets them all.
 */
package com.dz.module.reader.disposable;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * describe: 请求对象管理
 */
public class DisposableManager {

	ConcurrentHashMap<String, Disposable> disposables;

	public DisposableManager() {
		disposables = new ConcurrentHashMap<>();
	}

	public void addDisposable(String tag, Disposable disposable) {
		if (disposables.containsKey(tag)) {
			disposables.get(tag).dispose();
			disposables.remove(tag);
		}
		disposables.put(tag, disposable);
	}

	public void disposeAll() {
		for (Disposable disposable : disposables.values()) {
			disposable.dispose();
		}
		disposables.clear();
	}
}
