package com.brisaria.mobile.common.util.system;

/**
 * Stand-in for the offers/points SDK: the package-name helper of util.app, under the name the
 * cache engine imports.
 */
public class PackageInfoHelper extends com.brisaria.mobile.common.util.app.PackageInfoHelper {
}
