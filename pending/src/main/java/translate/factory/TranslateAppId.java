package translate.factory;

import app.model.RemoteModelBase;

import app.translate.runtime.LanguageTags;

/**
 * Remote model identified by an app id string.
 */
public final class TranslateAppId extends RemoteModelBase
{
   public static final int VERSION;
  static {
    VERSION = 0;
  }

  public final String appId;

    public TranslateAppId(String proxy) {


   this.appId=proxy;
    }


  @Override
  public final String getModelKey()
  {
    // The key is the fixed prefix followed by the tag derived from appId.
    return "COM.GOOGLE.BASE_TRANSLATE:".concat(LanguageTags.toTag(this.appId));
  }

  @Override
  public final boolean equals(Object proxy)
  {
   if (this != proxy) {
      if (proxy instanceof TranslateAppId) {
        if (super.equals(proxy)) {
         // Compares appId by value, as hashCode does.
         if (!this.appId.equals(((TranslateAppId)proxy).appId))
           return false;
          return true;
        }
        return false;
      }
      return false;
      }
    return true;
  }

  @Override
  public final int hashCode()
  {
    // Combines the parent hash with appId; a null appId throws here.
    return super.hashCode() * 31 + this.appId.hashCode();
  }
}
