// Stand-in for SpringSide's org.springside.modules.test.spring.SpringTxTestCase: base of the project's Spring tests that run in a rolled-back transaction.
package org.springside.modules.test.spring;

import org.springframework.test.context.junit4.AbstractTransactionalJUnit4SpringContextTests;

/**
 * 带事务的Spring测试基类: 每个测试方法在事务中运行, 结束时回滚.
 * 子类用 @ContextConfiguration 指定 Spring 配置.
 */
public abstract class SpringTxTestCase extends AbstractTransactionalJUnit4SpringContextTests {
}
