package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's database definitions; FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // Constructing the database definition with this holder is what registers it; the object
    // itself isn't kept.
    new AppDatabasedatabase_Database(this);
  }
}
