// Stand-in for the support library's Fragment, seen only by kapt (pom.xml): arouter-compiler 1.5.2 looks this class up and fails with an NPE without it.
package android.support.v4.app; public class Fragment {}
