/*
 * A single ComponentFactory whose type field selects which translation component create builds
 * from a ComponentContainer. The ten shared constants cover types 0 to 8 explicitly, and type 9
 * falls into the default branch, as would any other value. Each branch pulls its dependencies from
 * the container, so ModelLoadConfig and ModelLoaderFactory feed ModelManager, ModelManager and
 * TranslateInitializer feed TranslateModelManager, and ModelFileManager, ModelStorage and
 * TranslateDependencies feed TranslatorCreator and TranslateComponents. Branches 1 and 4 ask the
 * container for a provider rather than an instance for one dependency each.
 */
package translate.factory;

import app.context.ContextUtils;

import app.components.ComponentContainer;
import app.components.factory.ComponentFactory;

import android.content.Context;

import app.tasks.ResourceOptions;

import app.files.FileHelper;

import app.model.ModelRegistration;

import app.runtime.LoaderSettings;
import app.runtime.SharedContextHolder;
import app.runtime.TranslateOptions;
import app.runtime.TranslateSettings;

import app.storage.ModelStorage;

import app.translate.runtime.ModelFileManager;
import app.translate.runtime.TranslateDependencies;
import app.translate.runtime.ModelLoadConfig;
import app.translate.runtime.TranslateInitializer;
import app.translate.runtime.TranslatorCreator;
import app.translate.runtime.TranslateModelManager;
import app.translate.runtime.ModelManager;
import app.translate.runtime.ModelLoaderFactory;
import app.translate.runtime.TranslateComponents;

public final class ModuleFactory
  implements ComponentFactory
{
  public static final ModuleFactory TRANSLATE_MODEL_MANAGER = new ModuleFactory(0);
  public static final ModuleFactory MODEL_REGISTRATION = new ModuleFactory(1);
  public static final ModuleFactory INITIALIZER = new ModuleFactory(2);
  public static final ModuleFactory TRANSLATOR_CREATOR = new ModuleFactory(3);
  public static final ModuleFactory COMPONENTS = new ModuleFactory(4);
  public static final ModuleFactory DEPENDENCIES = new ModuleFactory(5);
  public static final ModuleFactory MODEL_FILE_MANAGER = new ModuleFactory(6);
  public static final ModuleFactory MODEL_LOAD_CONFIG = new ModuleFactory(7);
  public static final ModuleFactory MODEL_LOADER_FACTORY = new ModuleFactory(8);
  public static final ModuleFactory MODEL_MANAGER = new ModuleFactory(9);
  /**
   * Fixed per instance. It picks the branch in create, and 9 or any unlisted value is handled by
   * default.
   */
  public final int type;

  public ModuleFactory(int t)
  {
    this.type = t;
  }

  @Override
  public final Object create(ComponentContainer resolver) {
      Object object1;
    Object object2;
    switch (type) {
      case 0:
        // Type 0 (TRANSLATE_MODEL_MANAGER): both dependencies are fetched as Objects and cast only
        // when the constructor is called.
        Object object = resolver.get(ModelManager.class);
        object1 = resolver.get(TranslateInitializer.class);
        return new TranslateModelManager((ModelManager)object, (TranslateInitializer)object1);
      case 1:
        // Registers TranslateLanguageModel against a provider of TranslateModelManager, the
        // component that type 0 builds.
        return new ModelRegistration(TranslateLanguageModel.class,resolver.getProvider(TranslateModelManager.class));
      case 2:
        object = (Context)resolver.get(Context.class);
        object1 = (ModelStorage)resolver.get(ModelStorage.class);

        TranslateInitializer initializer = new TranslateInitializer((Context)object, (ModelStorage)object1);
        // The initializer is returned only after a ResourceOptions task wrapping it has been
        // submitted to its own executor. That task is therefore started as part of creating this
        // component, not by later callers.
        ResourceOptions resourceOptions = new ResourceOptions( 4, initializer );
        initializer.executor.execute(resourceOptions);
        return initializer;

        case 3:
        object = resolver.get(ModelFileManager.class);
        object1 = resolver.get(ModelStorage.class);
        // Uses the same ModelFileManager and ModelStorage types that the type 6 branch consumes.
        return new TranslatorCreator((ModelFileManager)object, (ModelStorage)object1, (TranslateDependencies)resolver.get(TranslateDependencies.class));


      case 4:
         // Gathers seven dependencies; ModelManager is the only one requested as a provider.
         return new TranslateComponents(resolver.getProvider(ModelManager.class),
                                        (TranslatorCreator)resolver.get(TranslatorCreator.class),
                                        (TranslateDependencies)resolver.get(TranslateDependencies.class),
                                        (ModelFileManager)resolver.get(ModelFileManager.class),
                                        (TranslateOptions)resolver.get(TranslateOptions.class),
                                        (TranslateInitializer)resolver.get(TranslateInitializer.class),
                                        (TranslateSettings)resolver.get(TranslateSettings.class));
      case 5:
        // Type 5 builds TranslateDependencies with no container lookups, as type 7 does for
        // ModelLoadConfig.
        return new TranslateDependencies();
      case 6:


         Object context  = (Context)resolver.get(Context.class);

         // Context is looked up twice, once for the manager and once for its FileHelper. Each
         // lookup is wrapped with ContextUtils.from.
         Object fileManager = new ModelFileManager(ContextUtils.from((Context)context),
                                                                new FileHelper(ContextUtils.from((Context)resolver.get(Context.class)))
           , (TranslateDependencies)resolver.get(TranslateDependencies.class), (ModelStorage)resolver.get(ModelStorage.class)
         );
      return fileManager;

      case 7:
        return new ModelLoadConfig();

      case 8:
        object = resolver.get(SharedContextHolder.class);
        object1 = resolver.get(Context.class);
        object2 = resolver.get(TranslateDependencies.class);

        ModelFileManager modelFileManager = (ModelFileManager)resolver.get(ModelFileManager.class);
        ModelStorage storage = (ModelStorage)resolver.get(ModelStorage.class);
        LoaderSettings loaderSettings = (LoaderSettings)resolver.get(LoaderSettings.class);


        // The six dependencies are passed in the order they were resolved above.
        return new ModelLoaderFactory((SharedContextHolder)object, (Context)object1, (TranslateDependencies)object2,
                                         modelFileManager, storage, loaderSettings);

      default:
        // Type 9 (MODEL_MANAGER) and any type outside 0 to 8 end up here.
        object = resolver.get(ModelLoadConfig.class);
        object1 = resolver.get(ModelLoaderFactory.class);
        return new ModelManager((ModelLoadConfig)object, (ModelLoaderFactory)object1);

    }
  }
}
