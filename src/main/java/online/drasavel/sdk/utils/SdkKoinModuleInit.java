/*
 * Provides two singleton one-argument lambdas. One configures a kotlinx.serialization JsonBuilder,
 * and the other fills a Koin module with view-model definitions. invoke casts its argument
 * according to the variant fixed at construction, checks it is non-null, changes it in place and
 * returns Unit. The module body pairs each view-model class with the ViewModelCreator instance
 * whose branch constructs it, so adding or removing a view model means editing both files in step.
 */
package online.drasavel.sdk.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;

import kotlin.collections.CollectionsKt;

import online.drasavel.sdk.ui.view_model.GetConfigVM;
import online.drasavel.sdk.ui.view_model.check_update.PostCheckUpdateVM;
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM;
import online.drasavel.sdk.ui.view_model.payment.GetChargeToGameVM;
import online.drasavel.sdk.ui.view_model.payment.GetCreateTransVM;
import online.drasavel.sdk.ui.view_model.payment.GetDefinePackageVM;
import online.drasavel.sdk.ui.view_model.payment.PostIAPTrackVM;
import online.drasavel.sdk.ui.view_model.user.PostForgotPasswordVM;
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM;
import online.drasavel.sdk.ui.view_model.user.PostLoginFacebookVM;
import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM;
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM;
import online.drasavel.sdk.ui.view_model.user.PostLoginVM;
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM;
import online.drasavel.sdk.ui.view_model.user.PostSyncAccountVM;

import kotlin.Unit;

/**
 * Lambda with arity 1 together with Function1 makes an arity-one function. The variant field picks
 * which body invoke runs.
 */
public final class SdkKoinModuleInit extends Lambda implements Function1 {
   /**
    * Variant 0 is the Json configuration body. invoke must receive a JsonBuilder, or the cast
    * throws ClassCastException.
    */
   public static final SdkKoinModuleInit jsonConfig = new SdkKoinModuleInit(1, 0);
   /**
    * Variant 1 is the Koin module body. Any variant other than 0 also reaches it, because the
    * switch uses default.
    */
   public static final SdkKoinModuleInit koinModule = new SdkKoinModuleInit(1, 1);
   public final int variant;

   /**
    * The arity is only reported through Lambda's getArity. The variant alone decides which body
    * runs.
    */
   public SdkKoinModuleInit(int arity, int variant) {
      super(arity);
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object argument) {
      switch(this.variant) {
      case 0:
         // Json builder settings
         JsonBuilder json = (JsonBuilder)argument;
         // Throws, naming the receiver, if the builder is null. This happens before any setting is
         // changed.
         Intrinsics.checkNotNullParameter(json, "$this$Json");
         // Properties that hold their default values are written out instead of being omitted from
         // encoded output.
         json.setEncodeDefaults(true);
         // JSON keys with no matching property are skipped during decoding instead of making it
         // fail.
         json.setIgnoreUnknownKeys(true);
         // Lenient parsing accepts non-standard input such as unquoted keys and string values.
         json.setLenient(true);
         // A null for a non-nullable property, or an unknown enum value, is replaced by the
         // property's default when it declares one.
         json.setCoerceInputValues(true);
         return Unit.INSTANCE;
      default:
         // registers every view model of the SDK in the module
         Module module = (Module)argument;
         // The same null check for the module receiver. It fails before the root scope is read.
         Intrinsics.checkNotNullParameter(module, "$this$module");
         // Definitions are saved to the module's root scope in the order below. Running this body
         // twice on one module saves each view model's definition again.
         ScopeDefinition definitions = module.getRootScope();
         // Every block below repeats the same steps: a factory definition of the class with its
         // factory and options, saved, then marked as a view model. The factory must build the class named in
         // its own block, or the registered class would get another view model's constructor.
         ViewModelCreator factory = ViewModelCreator.loginFactory;
         // The null qualifier and the empty secondary-type list mean the definition is found only
         // by its own class. Kind.Factory makes Koin call the factory for a fresh instance on each
         // request instead of keeping one. makeOptions(false, false) adds no override or
         // created-at-start flag beyond what the module itself carries.
         BeanDefinition definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostLoginVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         // The definition is saved before it is marked as a view model, so the scope already holds
         // it at that call.
         definitions.save(definition, false);
         // Records the view-model flag in this definition's own Properties object. Because every
         // block builds a new Properties, the flag lands only on the definition just saved.
         ModuleExtKt.setIsViewModel(definition);
         // eventConfigFactory is variant 7, whose case returns GetEventConfigVM.
         factory = ViewModelCreator.eventConfigFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(GetEventConfigVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // configFactory is variant 8 and builds GetConfigVM.
         factory = ViewModelCreator.configFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(GetConfigVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // quickDeviceLoginFactory is variant 9 and builds PostLoginQuickDeviceVM.
         factory = ViewModelCreator.quickDeviceLoginFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostLoginQuickDeviceVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // googleLoginFactory is variant 10 and builds PostLoginGoogleVM.
         factory = ViewModelCreator.googleLoginFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostLoginGoogleVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // facebookLoginFactory is variant 11 and builds PostLoginFacebookVM.
         factory = ViewModelCreator.facebookLoginFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostLoginFacebookVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // accessTokenUserFactory is variant 12 and builds PostGetUserByAccessTokenVM.
         factory = ViewModelCreator.accessTokenUserFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostGetUserByAccessTokenVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // forgotPasswordFactory is variant 13 and builds PostForgotPasswordVM.
         factory = ViewModelCreator.forgotPasswordFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostForgotPasswordVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // registerFactory is variant 14. It has no case of its own, and ViewModelCreator's
         // default branch builds PostRegisterVM.
         factory = ViewModelCreator.registerFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostRegisterVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // The payment view models follow. Their factories use variants 0 to 2, so variant numbers
         // do not track the order of registration here.
         factory = ViewModelCreator.definePackageFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(GetDefinePackageVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         factory = ViewModelCreator.createTransFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(GetCreateTransVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         factory = ViewModelCreator.chargeToGameFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(GetChargeToGameVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // checkUpdateFactory is variant 3, iapTrackFactory is 4 and syncAccountFactory is 5.
         factory = ViewModelCreator.checkUpdateFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostCheckUpdateVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         factory = ViewModelCreator.iapTrackFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostIAPTrackVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         factory = ViewModelCreator.syncAccountFactory;
         definition = new BeanDefinition(definitions, Reflection.getOrCreateKotlinClass(PostSyncAccountVM.class), null, factory, Kind.Factory,
               CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties(), new Callbacks());
         definitions.save(definition, false);
         ModuleExtKt.setIsViewModel(definition);
         // Fifteen definitions have been saved at this point, one for each ViewModelCreator
         // instance, and each instance is used exactly once.
         return Unit.INSTANCE;
      }
   }
}
