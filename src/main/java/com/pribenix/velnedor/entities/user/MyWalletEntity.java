package com.pribenix.velnedor.entities.user;

/**
 * 我的钱包余额 (ymc/user/wallet/allBalance)
 */
public class MyWalletEntity {
}
