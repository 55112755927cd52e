/*
 * Scroll callback; subclasses handle cancel and finish, while isActive defaults to false.
 */
package app.modules.internal;

public abstract class ScrollCallback {
  public abstract void onCancel();

  public abstract void onFinish();

  public boolean isActive() {
    return false;
  }

  public void onStart() {
  }
}
