/*
 * Builds a Bean Validation Validator bound to Hibernate Validator, supplying the provider list
 * itself instead of relying on the default provider lookup.
 */
package com.welmeren.winthor.framework.commons.validation;

import java.util.Collections;
import java.util.List;

import javax.validation.Validation;
import javax.validation.ValidationProviderResolver;
import javax.validation.Validator;
import javax.validation.spi.ValidationProvider;

import org.hibernate.validator.HibernateValidator;

/**
 * Cria a instancia padrão da classe para validar as constraints do Hibernate
 * 
 *
 */
public class DefaultValidationProvider implements ValidationProviderResolver {

    public static Validator getInstance() {
        // Each call builds a new ValidatorFactory and returns a validator from it, so a caller
        // that validates often should keep the result.
        return Validation.byProvider(HibernateValidator.class)
                         .providerResolver(new DefaultValidationProvider())
                         .configure()
                         .buildValidatorFactory()
                         .getValidator();
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<ValidationProvider<?>> getValidationProviders() {
        // Offers exactly one provider, a new HibernateValidator, which
        // byProvider(HibernateValidator.class) then selects.
        return Collections.singletonList(new HibernateValidator());
    }

}
