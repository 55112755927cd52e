package translate.factory;

import app.model.RemoteModelBase;

import app.translate.runtime.LanguageTags;

/**
 * Remote model identified by a language code.
 */
public final class TranslateLanguageModel extends RemoteModelBase
{
   /**
    * Always 0, assigned once in the static block.
    */
   public static final int VERSION;
  static {
    VERSION = 0;
  }

  public final String language;

    /**
     * There is no null check here, so a null language throws later in equals and hashCode.
     */
    public TranslateLanguageModel(String language) {


   this.language=language;
    }


  @Override
  public final String getModelKey()
  {
    // The key is the fixed prefix followed by the tag derived from language.
    return "COM.GOOGLE.BASE_TRANSLATE:".concat(LanguageTags.toTag(this.language));
  }

  @Override
  public final boolean equals(Object other)
  {
   if (this != other) {
      if (other instanceof TranslateLanguageModel) {
        // The parent's fields must also match, so the same language alone does not make two models
        // equal.
        if (super.equals(other)) {
         // Compares language by value, as hashCode does.
         if (!this.language.equals(((TranslateLanguageModel)other).language))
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
    // Combines the parent hash with language; a null language throws here.
    return super.hashCode() * 31 + this.language.hashCode();
  }
}
