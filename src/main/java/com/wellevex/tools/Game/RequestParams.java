/*
 * Gathers request parameters: string pairs in a key-sorted TreeMap and file lists in a HashMap,
 * both created on first use. getUrlStr and mapToUrl turn string pairs into query text in sorted
 * key order.
 */
package com.wellevex.tools.Game;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RequestParams {
	private TreeMap<String, String> stringParams;
	private Map<String, List<File>> fileParams;

	public void put(String key,String value){
		addBodyParameter(key, value);
	}
	public void addBodyParameter(String key, String value) {
		// Pairs with a null key or value are dropped without notice.
		if(key==null||value==null){
			return;
		}
		 if (this.stringParams == null) {  
	            this.stringParams = new TreeMap<String, String>();  
	        }  
	        // Either way, the latest value for a key is what remains stored.
	        if (!this.stringParams.containsKey(key)) {  
	            this.stringParams.put(key, value);  
	        } 
			 if (this.stringParams.containsKey(key)) {  
			        this.stringParams.put(key, value);  
			    }  
	}

	public void addBodyParameter(String key, List<File> files) {
		// A null list is ignored, and a repeated key replaces the earlier list.
		if (files != null) {
			if (this.fileParams == null) {
				this.fileParams = new HashMap<String, List<File>>();
			}
			this.fileParams.put(key, files);
		}
	}

	public TreeMap<String, String> getStringParameter() {
		return stringParams;
	}

	public Map<String, List<File>> getFileParameter() {
		return fileParams;
	}
	/**
	 * Joins pairs in sorted key order without encoding and leaves a trailing ampersand: {b=2, a=1}
	 * gives "a=1&b=2&".
	 */
	public String getUrlStr(){
		StringBuffer sb= new StringBuffer();
		for(String key:stringParams.keySet()){
				sb.append(key+"="+stringParams.get(key)+"&");
		}
		return sb.toString();
	}
	/**
	 * Appends each entry through Uri.Builder, which encodes values: base "p" with {a=1, b=x y}
	 * gives "p?a=1&b=x%20y".
	 */
	public static String mapToUrl(TreeMap<String, String> sendListMap, String posturl) {
		Iterator<Map.Entry<String, String>> it = sendListMap.entrySet().iterator();
		Uri uri = Uri.parse(posturl);
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			uri = Uri.parse(uri.toString()).buildUpon()
					.appendQueryParameter(entry.getKey(), entry.getValue()).build();
		}
		return uri.toString();
	}
}
