package com.ralbedor.healthserviceresident.activity;

/**
 * 普通页面的基类：工具栏、进度对话框都来自 BaseCompatActivity
 */
public abstract class CommonActivity extends BaseCompatActivity {
}
