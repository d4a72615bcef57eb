package com.obmedex.watch.cloudlibrary.entity;

/**
 * Reordering constants changes ordinal(); name() gives the text form.
 */
public enum Role {
    ADMIN,      // Administrator
    TEAM,       // Team Member
    USER,       // General User
    TEST,       // Test Account
    ODM         // ODM Account
}
