/*
 * Describes one download by URL, with a key that HashUtils derives from the trimmed URL, an
 * optional lowercase content type and an expected size. equals and hashCode use only the hash of
 * that key. A display URL and display key can be set separately without changing identity. A null
 * or blank URL leaves the task invalid, with a null key and a hash of 0.
 */
package com.brisaria.mobile.common.download;

import com.brisaria.mobile.common.util.crypto.HashUtils;
import java.util.Locale;

public class DownloadTask {
	private String key;
	private boolean valid = false;
	private String url;
	private String contentType;
	private long totalBytes = 0;
	/**
	 * The key's hashCode, cached at construction; it stays 0 for an invalid task.
	 */
	private int hash;
	private String displayUrl;
	private String displayKey;
	
	

	protected DownloadTask(String url) {
		if (url == null) {
			this.valid = false;
			return;
		}
		url = url.trim();
		if (url.length() <= 0) {
			this.valid = false;
			return;
		}
		this.url = url;
		this.key = HashUtils.hash(url);
		this.displayUrl = url;
		this.displayKey = key;
		this.hash = key.hashCode();
		this.valid = true;
	}

	protected DownloadTask(String url, String type) {
		this(url);
		setContentType(type);
	}

	protected DownloadTask(String url, String type, long total) {
		this(url, type);
		setTotalBytes(total);
	}

	public String getKey() {
		return key;
	}

	public void setTotalBytes(long total) {
		this.totalBytes = total;
	}

	protected void setContentType(String type) {
		try {
			if (type != null) {
				// Lowercased with the default locale; a blank type leaves any earlier type in
				// place.
				type = type.trim().toLowerCase(Locale.getDefault());
				if (type.length() > 0) {
					this.contentType = type;
				}
			}
		} catch (Throwable e) {
		}
	}

	public String getUrl() {
		return url;
	}
	
	public void setDisplayUrl(String url){
		try{
			if(url != null){
				url = url.trim();
				if(url.length() > 0){
					// Only the display fields change; url, key and hash keep the task's identity.
					String key = HashUtils.hash(url);
					this.displayUrl = url;
					this.displayKey = key;
				}				
			}
		}catch(Throwable e){
			
		}
	}

	@Override
	public boolean equals(Object o) {
		// Any object whose hashCode matches counts as equal, not only a DownloadTask.
		return o != null && o.hashCode() == this.hashCode();
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	// return null if type is unknown
	public String getContentType() {
		return contentType;
	}

	public boolean isValid() {
		return this.valid;
	}

	@Override
	public int hashCode() {
		return hash;
	}
	
	public String getDisplayUrl(){
		return displayUrl;
	}
}
