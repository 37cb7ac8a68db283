/*
 * Signature source that asks PackageManager for a package's signing signatures.
 */
package app.compat;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import signature.SignatureFetcherBase;

public final class SignaturesFetcher extends SignatureFetcherBase {
    public SignaturesFetcher(int version, byte tag) {
        super(version, tag);
    }

    /**
     * Uses the GET_SIGNATURES flag so PackageInfo.signatures is filled. An unknown package name
     * surfaces as NameNotFoundException to the caller.
     */
    @Override
    public final Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
