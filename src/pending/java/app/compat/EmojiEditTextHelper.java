/*
 * RegistrarBase subclass built around a CallbackRegistrar. It also exposes one shared
 * SignatureFetcherBase constructed with the arguments 27 and 0.
 */
package app.compat;

import registrar.RegistrarBase;
import signature.SignatureFetcherBase;

public final class EmojiEditTextHelper extends RegistrarBase {

    public static final SignatureFetcherBase defaultInfo = new SignatureFetcherBase(27, (byte) 0);

    public EmojiEditTextHelper(CallbackRegistrar callbackRegistrar) {

        super(callbackRegistrar);
    }
}
