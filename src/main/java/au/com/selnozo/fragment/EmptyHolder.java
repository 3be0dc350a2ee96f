/*
 * Declares a package-private class with no fields or methods.
 */
package au.com.selnozo.fragment;

class EmptyHolder {
}
