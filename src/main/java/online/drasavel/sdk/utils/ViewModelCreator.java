/*
 * Builds the SDK's view models for Koin. Each of the fifteen shared instances is a two-argument
 * function that receives the resolving Scope and the DefinitionParameters. It returns a newly
 * constructed view model chosen by its variant number. SdkKoinModuleInit attaches each instance to
 * the definition of the class its branch builds. Neither argument is used beyond a null check, so
 * none of these view models get dependencies or parameters through Koin.
 */
package online.drasavel.sdk.utils;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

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

/**
 * Lambda with arity 2 together with Function2 makes a two-argument function. A single class with a
 * variant switch serves all fifteen factories.
 */
public final class ViewModelCreator extends Lambda implements Function2 {
	/**
	 * Each of the values 0 to 14 is used by exactly one field. The number, not the field name,
	 * decides which class invoke returns: definePackageFactory holds 0, hits case 0 and returns
	 * GetDefinePackageVM.
	 */
	public static final ViewModelCreator definePackageFactory = new ViewModelCreator(2, 0);
	public static final ViewModelCreator createTransFactory = new ViewModelCreator(2, 1);
	public static final ViewModelCreator chargeToGameFactory = new ViewModelCreator(2, 2);
	public static final ViewModelCreator checkUpdateFactory = new ViewModelCreator(2, 3);
	public static final ViewModelCreator iapTrackFactory = new ViewModelCreator(2, 4);
	public static final ViewModelCreator syncAccountFactory = new ViewModelCreator(2, 5);
	/**
	 * loginFactory holds 6 although SdkKoinModuleInit registers it first. The numbers follow the
	 * order of this list, not the order of registration.
	 */
	public static final ViewModelCreator loginFactory = new ViewModelCreator(2, 6);
	public static final ViewModelCreator eventConfigFactory = new ViewModelCreator(2, 7);
	public static final ViewModelCreator configFactory = new ViewModelCreator(2, 8);
	public static final ViewModelCreator quickDeviceLoginFactory = new ViewModelCreator(2, 9);
	public static final ViewModelCreator googleLoginFactory = new ViewModelCreator(2, 10);
	public static final ViewModelCreator facebookLoginFactory = new ViewModelCreator(2, 11);
	public static final ViewModelCreator accessTokenUserFactory = new ViewModelCreator(2, 12);
	public static final ViewModelCreator forgotPasswordFactory = new ViewModelCreator(2, 13);
	/**
	 * registerFactory holds 14, which has no case, so the default branch serves it.
	 */
	public static final ViewModelCreator registerFactory = new ViewModelCreator(2, 14);
	/**
	 * Fixed at construction. Every value outside 0 to 13 reaches default and builds
	 * PostRegisterVM, so a new view model needs its own case placed before the default, not just a
	 * new number.
	 */
	public final int variant;

	public ViewModelCreator(int arity, int variant) {
		super(arity);
		this.variant = variant;
	}

	/**
	 * The casts run before the null checks. An argument of the wrong type fails with
	 * ClassCastException, while a null passes the cast and then fails the check.
	 */
	@Override
	public final Object invoke(Object koinScope, Object definitionParameters) {
		// each variant creates one view model
		switch (variant) {
			case 0: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				// The names passed to the checks are Kotlin's receiver and implicit-parameter
				// names. The checks throw on null, and the values are otherwise discarded.
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				// Uses the no-argument constructor and takes nothing from the scope. Each call
				// returns a new instance, which Koin's factory kind requests on every resolution.
				return new GetDefinePackageVM();
			}
			case 1: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new GetCreateTransVM();
			}
			case 2: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new GetChargeToGameVM();
			}
			// Case 3 is checkUpdateFactory. Cases 0 to 5 cover the payment, update and sync view
			// models, and 6 to 13 cover configuration and user accounts.
			case 3: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostCheckUpdateVM();
			}
			case 4: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostIAPTrackVM();
			}
			case 5: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostSyncAccountVM();
			}
			// Case 6 is loginFactory, the factory of the first definition SdkKoinModuleInit saves.
			case 6: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostLoginVM();
			}
			case 7: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new GetEventConfigVM();
			}
			case 8: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new GetConfigVM();
			}
			case 9: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostLoginQuickDeviceVM();
			}
			case 10: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostLoginGoogleVM();
			}
			case 11: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostLoginFacebookVM();
			}
			case 12: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostGetUserByAccessTokenVM();
			}
			case 13: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				return new PostForgotPasswordVM();
			}
			// Handles variant 14 (registerFactory) and any value no case matches, so every
			// unmatched number builds PostRegisterVM.
			default: {
				Scope scope = (Scope) koinScope;
				DefinitionParameters parameters = (DefinitionParameters) definitionParameters;
				Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
				Intrinsics.checkNotNullParameter(parameters, "it");
				// Built the same way as the other cases, with no arguments and a new object on
				// each call.
				return new PostRegisterVM();
			}
		}
	}
}
