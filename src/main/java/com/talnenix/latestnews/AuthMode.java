/*
 * Lists two lower-case constants, login and signup, for choosing an authentication mode.
 */
package com.talnenix.latestnews;

public enum AuthMode {
    login,
    signup,

}
