/*
 * Registers the SogSwagger2Controller and SogSwaggerProperties beans and removes springfox's
 * ApiListingReader from the apiListingBuilderPluginRegistry, so that registry no longer hands it
 * out. Everything here applies only outside production and while swagger.enabled is not false; an
 * absent property counts as enabled. Spring's Aware callback delivers the context, which is stored
 * and then used at once for the removal. Registries are edited by reflection, which writes a new
 * list into PluginRegistrySupport's private plugins field.
 */
package sog.base.swagger;

import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.BeansException;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.plugin.core.Plugin;
import org.springframework.plugin.core.PluginRegistry;
import org.springframework.plugin.core.PluginRegistrySupport;

import sog.base.swagger.properties.SogSwaggerProperties;

import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.schema.ModelPropertyBuilderPlugin;
import springfox.documentation.spi.service.ApiListingBuilderPlugin;
import springfox.documentation.spring.web.readers.operation.OperationResponseClassReader;
import springfox.documentation.spring.web.scanners.ApiListingReader;
import springfox.documentation.swagger.schema.ApiModelPropertyPropertyBuilder;
import springfox.documentation.swagger.schema.SogApiModelPropertyPropertyBuilder;
import springfox.documentation.swagger2.web.SogSwagger2Controller;

@Slf4j
@Configuration
@Conditional(NonProEnvCondition.class)
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SwaggerAutoConfiguration implements ApplicationContextAware {
    /**
     * Held for the remove and add helpers, which look up plugin registries and plugin beans by
     * name and type.
     */
    private ApplicationContext applicationContext;

    @Bean
    public SogSwagger2Controller sogSwagger2Controller() {
        return new SogSwagger2Controller();
    }

    @Bean
    public SogSwaggerProperties sogSwaggerProperties() {
        return new SogSwaggerProperties();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Must be stored before removeDefaultPlugins runs, since every lookup below reads this
        // field.
        this.applicationContext = applicationContext;
        removeDefaultPlugins();
    }

    private void removeDefaultPlugins() {
        removeApiListingReader();
    }

    private void addPlugins() {
        addSogApiModelPropertyPropertyBuilder();
    }

    @SuppressWarnings("all")
    private void removeApiListingReader() {
        // Both getBean calls throw if the bean is missing, and they sit outside
        // removeDefaultPlugin's try block, so such a failure escapes setApplicationContext.
        PluginRegistry<ApiListingBuilderPlugin, DocumentationType> pluginRegistry = applicationContext.getBean("apiListingBuilderPluginRegistry", PluginRegistry.class);

        ApiListingReader plugin = applicationContext.getBean(ApiListingReader.class);

        removeDefaultPlugin(pluginRegistry, plugin);
    }

    @SuppressWarnings("all")
    private void removeApiModelPropertyPropertyBuilder() {
        PluginRegistry<ModelPropertyBuilderPlugin, DocumentationType> pluginRegistry = applicationContext.getBean("modelPropertyBuilderPluginRegistry", PluginRegistry.class);

        ApiModelPropertyPropertyBuilder plugin = applicationContext.getBean(ApiModelPropertyPropertyBuilder.class);

        removeDefaultPlugin(pluginRegistry, plugin);
    }

    @SuppressWarnings("all")
    private void removeOperationResponseClassReader() {
        PluginRegistry<OperationResponseClassReader, DocumentationType> pluginRegistry = applicationContext.getBean("operationBuilderPluginRegistry", PluginRegistry.class);

        OperationResponseClassReader plugin = applicationContext.getBean(OperationResponseClassReader.class);

        removeDefaultPlugin(pluginRegistry, plugin);
    }

    @SuppressWarnings("all")
    private void addSogApiModelPropertyPropertyBuilder() {
        // Uses the same model property registry that removeApiModelPropertyPropertyBuilder edits,
        // but appends the Sog builder instead of removing the springfox one.
        PluginRegistry<ModelPropertyBuilderPlugin, DocumentationType> pluginRegistry = applicationContext.getBean("modelPropertyBuilderPluginRegistry", PluginRegistry.class);

        SogApiModelPropertyPropertyBuilder plugin = applicationContext.getBean(SogApiModelPropertyPropertyBuilder.class);

        addPlugin(pluginRegistry, plugin);
    }

    @SuppressWarnings("all")
    private void removeDefaultPlugin(PluginRegistry pluginRegistry, Plugin plugin) {
        List plugins = pluginRegistry.getPlugins();

        // When the plugin is not registered, the field is left alone and control falls through to
        // the success log.
        if (pluginRegistry.contains(plugin)) {
            List<ModelPropertyBuilderPlugin> newPlugins = new ArrayList<>(plugins);

            newPlugins.remove(plugin);
            try {
                Field field = PluginRegistrySupport.class.getDeclaredField("plugins");

                field.setAccessible(true);
                field.set(pluginRegistry, newPlugins);
            } catch (Exception e) {
                log.error("移除swagger默认插件{}异常", plugin.getClass().getName(), e);

                return;
            }
        }

        log.info("移除swagger默认插件{}成功", plugin.getClass().getName());
    }

    @SuppressWarnings("all")
    private void addPlugin(PluginRegistry pluginRegistry, Plugin plugin) {
        List plugins = pluginRegistry.getPlugins();

        plugins.add(plugin);

        try {
            Field field = PluginRegistrySupport.class.getDeclaredField("plugins");

            field.setAccessible(true);
            field.set(pluginRegistry, plugins);
        } catch (Exception e) {
            log.error("增加swagger自定义插件{}异常", plugin.getClass().getName(), e);

            return;
        }

        log.info("增加swagger自定义插件{}成功", plugin.getClass().getName());
    }
}
