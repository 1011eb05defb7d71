package com.brisaria.mobile.common.util.base;

/**
 * Stand-in for the offers/points SDK: the package-name helper of util.app, under the name
 * AdInstallTask imports.
 */
public class PackageInfoHelper extends com.brisaria.mobile.common.util.app.PackageInfoHelper {
}
