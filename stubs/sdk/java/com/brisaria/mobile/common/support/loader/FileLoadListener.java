package com.brisaria.mobile.common.support.loader;

import java.io.File;

/**
 * Stand-in for the offers/points SDK: told when a file has loaded.
 */
public interface FileLoadListener {

	void onFileLoaded(File file);
}
