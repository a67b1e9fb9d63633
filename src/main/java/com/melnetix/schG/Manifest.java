package com.melnetix.schG;

/**
 * Holds the C2D_MESSAGE permission name as a constant string.
 */
public final class Manifest
{
	public static final class permission
    {
        public static final String C2D_MESSAGE = "com.melnetix.schG.permission.C2D_MESSAGE";
    }
}
