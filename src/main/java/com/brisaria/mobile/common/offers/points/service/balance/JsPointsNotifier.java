/*
 * Keeps a process-wide set of page callbacks and, on each balance change, runs
 * "javascript:method(balance);" against each callback's URL through JsEvaluator. Both registration
 * and delivery check that the method name is a dotted chain of Java identifiers, so only a bare
 * function reference is spliced into the script.
 */
package com.brisaria.mobile.common.offers.points.service.balance;

import com.brisaria.mobile.common.core.jsbridge.JsCallback;
import com.brisaria.mobile.common.core.jsbridge.web.script.JsEvaluator;
import com.brisaria.mobile.common.offers.PointsChangeNotify;

import java.util.HashSet;
import java.util.Iterator;

public class JsPointsNotifier implements PointsChangeNotify {

	private static JsPointsNotifier instance;
	
	public static synchronized JsPointsNotifier getInstance(){
		if(instance == null){
			instance = new JsPointsNotifier();
		}
		return instance;
	}
	
	private HashSet<JsCallback> scriptTargets = new HashSet<JsCallback>();
	
	public void registerScript(String url, String jsMethod){
		if(jsMethod == null || url == null){
			return;
		}
		// Names containing parentheses, spaces or quotes are rejected here, before anything is
		// stored.
		if(!isMethodName(jsMethod)){
			return;
		}
		try {
			JsCallback e = new JsCallback(url, jsMethod);
			if(e.isValid()){
				scriptTargets.add(e);
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Accepts dotted identifier paths: "app.onPoints" passes, while ".a", "a..b", "a." and "1a"
	 * fail at the leading dot, the double dot, the trailing dot and the digit start.
	 */
	private static boolean isMethodName(String name){
		if(name == null || name.length() == 0){
			return false;
		}
		boolean partStart = true;
		for(int i = 0; i < name.length(); i++){
			char c = name.charAt(i);
			if(c == '.'){
				if(partStart){
					return false;
				}
				partStart = true;
			}else if(partStart){
				if(!Character.isJavaIdentifierStart(c)){
					return false;
				}
				partStart = false;
			}else if(!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)){
				return false;
			}
		}
		return !partStart;
	}
	
	@Override
	public void onPointBalanceChange(int newBalance) {
		try {
			if(scriptTargets == null || scriptTargets.size() <= 0){
				return;
			}
			Iterator<JsCallback> iter = scriptTargets.iterator();
			if(iter == null){
				return;
			}
			StringBuilder script = new StringBuilder();
			while(iter.hasNext()){
				try {
					if(script.length() > 0){
						// The builder is reused, so it is cleared before each callback's script is
						// built; for method cb and balance 120 the script is
						// "javascript:cb(120);".
						script.delete(0, script.length());
					}
					JsCallback e = iter.next();
					if(e == null || !e.isValid() || !isMethodName(e.getJsMethod())){
						continue;
					}
					script.append("javascript:");
					script.append(e.getJsMethod());
					script.append('(');
					script.append(newBalance);
					script.append(");");
					JsEvaluator.getInstance().evaluate(e.getUrl(), script.toString());
				} catch (Throwable e) {
				}
			}			
		} catch (Throwable e) {
		}
	}

}
