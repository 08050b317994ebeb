package online.drasavel.sdk.data.manager

import online.drasavel.sdk.ui.view_model.user.GetUserByAccessTokenCall

/**
 * The user-by-token call that PhoneVerificationManagerSDK hands to callAPIServiceFlow.
 */
typealias PostGetUserByAccessTokenLambda = GetUserByAccessTokenCall
