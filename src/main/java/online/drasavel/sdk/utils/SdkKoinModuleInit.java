package online.drasavel.sdk.utils;

import E6.i_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function1;

import N6.c_2;

import java.util.ArrayList;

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
 * One class holds two unrelated one-argument lambdas, and the variant field picks which body
 * invoke runs. Both shared instances are created once and reused.
 */
public final class SdkKoinModuleInit extends Lambda implements Function1 {
   public static final SdkKoinModuleInit jsonConfig = new SdkKoinModuleInit(1, 0);
   /**
    * Any variant other than 0 falls through to the default branch, so this instance runs the
    * module body.
    */
   public static final SdkKoinModuleInit koinModule = new SdkKoinModuleInit(1, 1);
   public final int variant;

   public SdkKoinModuleInit(int arity, int variant) {
      super(arity);
      this.variant = variant;
   }

   /**
    * The single argument is cast to the type its variant expects. Passing the other variant's
    * argument fails with a ClassCastException at the cast.
    */
   @Override
   public final Object invoke(Object obj) {
      switch(this.variant) {
      case 0:
         // Json builder settings
         j6.f_2 json = (j6.f_2)obj;
         // A null builder throws here, before any flag is set.
         Intrinsics.checkNotNullParameter(json, "$this$Json");
         // All four flags are set to true, and no other builder field is touched.
         json.a = true;
         json.c = true;
         json.e = true;
         json.b = true;
         return Unit.INSTANCE;
      default:
         // registers every view model of the SDK in the module
         R6.a_2 module = (R6.a_2)obj;
         // A null module throws here, before any definition is appended.
         Intrinsics.checkNotNullParameter(module, "$this$module");
         // Definitions are appended to this shared list in the order below. Running this body
         // twice on one module appends a second definition for every view model.
         ArrayList definitions = module.a;
         // Every block below repeats the same steps: wrap the class, attach its factory, set the
         // flag and options, append, then call i_2.s. The factory must build the class named in
         // its own block, or the registered class would get another view model's constructor.
         ViewModelCreator factory = ViewModelCreator.loginFactory;
         N6.b_2 definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostLoginVM.class));
         definition.c = factory;
         // All fifteen definitions share the value 2 here and both option flags false.
         definition.f = 2;
         c_2 options = definition.d;
         options.a = false;
         options.b = false;
         // The definition is appended before i_2.s is called, so the list already holds it at that
         // call.
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.eventConfigFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(GetEventConfigVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.configFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(GetConfigVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.quickDeviceLoginFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostLoginQuickDeviceVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.googleLoginFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostLoginGoogleVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.facebookLoginFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostLoginFacebookVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.accessTokenUserFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostGetUserByAccessTokenVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.forgotPasswordFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostForgotPasswordVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.registerFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostRegisterVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.definePackageFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(GetDefinePackageVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.createTransFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(GetCreateTransVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.chargeToGameFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(GetChargeToGameVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.checkUpdateFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostCheckUpdateVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.iapTrackFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostIAPTrackVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         factory = ViewModelCreator.syncAccountFactory;
         definition = new N6.b_2(Reflection.getOrCreateKotlinClass(PostSyncAccountVM.class));
         definition.c = factory;
         definition.f = 2;
         options = definition.d;
         options.a = false;
         options.b = false;
         definitions.add(definition);
         i_2.s(definition);
         // Fifteen definitions have been added by now, one for each ViewModelCreator variant from
         // 0 to 14.
         return Unit.INSTANCE;
      }
   }
}
