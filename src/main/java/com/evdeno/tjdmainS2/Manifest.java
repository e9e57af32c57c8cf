package com.evdeno.tjdmainS2;

/** Manifest class for package: com.evdeno.tjdmainS2. */
public final class Manifest {
  /** Permissions that are available for use in the manifest. */
  public static final class permission {
    /**
     * This permission string is namespaced by the app package.
     */
    public static final String C2D_MESSAGE = "com.evdeno.tjdmainS2.permission.C2D_MESSAGE";
  }
}
