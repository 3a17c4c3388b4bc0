/*
 * Bridges platform biometric prompt callbacks to a PromptViewModel that is held only weakly
 * through a WeakTargetHolder, so a collected model just drops the event. Each callback first
 * checks that the model exists and that its prompt is still showing. Errors go through the model's
 * postError, while failures and successes are posted to LiveData fields that are created lazily on
 * first use.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;

import java.lang.ref.Reference;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

  /**
   * Its weakTarget is read on each callback, not cached, so the model can be collected between
   * events.
   */
  public final WeakTargetHolder owner;

  public BiometricCallback(WeakTargetHolder prompt) {
    owner = prompt;
  }

  @Override
  public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
    Reference ref = ((WeakTargetHolder) owner).weakTarget;
    // Errors are dropped when the model sets ignoringCancel or no longer shows the prompt.
    if (ref.get() != null
        && !((PromptViewModel) ref.get()).ignoringCancel
        && ((PromptViewModel) ref.get()).promptShowing) {
      ((PromptViewModel) ref.get()).postError(new AuthErrorResult(errorCode, errorMessage));
    }
  }

  @Override
  public void onAuthenticationFailed() {
    Reference ref = ((WeakTargetHolder) owner).weakTarget;
    // Each failed attempt posts TRUE; the prompt stays open, so this may fire more than once.
    if (ref.get() != null && ((PromptViewModel) ref.get()).promptShowing) {
      PromptViewModel vm = (PromptViewModel) ref.get();
      if (vm.failureEvents == null) {
        vm.failureEvents = new androidx.lifecycle.MutableLiveData();
      }
      PromptViewModel.post(vm.failureEvents, Boolean.TRUE);
    }
  }

  @Override
  public void onAuthenticationHelp(int helpCode, CharSequence helpString) {}

  @Override
  public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    if (result != null) {
      BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
      if (cryptoObject != null
          && cryptoObject.getSignature() == null
          && cryptoObject.getCipher() == null
          && cryptoObject.getMac() == null
          && Build.VERSION.SDK_INT >= 30) {
        cryptoObject.getIdentityCredential();
      }
    }
    // Type comes from the result on API 30 and above (-1 if result is null), is -1 on API 29 and
    // is 2 below that.
    int type =
        (Build.VERSION.SDK_INT >= 30)
            ? ((result != null) ? result.getAuthenticationType() : -1)
            : ((Build.VERSION.SDK_INT == 29) ? -1 : 2);
    AuthOutcome authResult = new AuthOutcome();
    Reference ref = ((WeakTargetHolder) owner).weakTarget;
    if (ref.get() != null && ((PromptViewModel) ref.get()).promptShowing) {
      // A type of -1 resets the model's state before the success is posted.
      if (type == -1) {
        ((PromptViewModel) ref.get()).resetState();
        authResult = new AuthOutcome();
      }
      PromptViewModel vm = (PromptViewModel) ref.get();
      if (vm.successEvents == null) {
        vm.successEvents = new androidx.lifecycle.MutableLiveData();
      }
      PromptViewModel.post(vm.successEvents, authResult);
    }
  }
}
