package com.welmeren.winthor.framework.commons.validation;

import com.welmeren.winthor.framework.commons.errors.WelmerenException;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

/**
 * Valida as constraints do Hibernate
 * 
 *
 */
public class ConstraintValidator {

    private ConstraintValidator() {
        // Nada para instanciar
    }

    /**
     * Valida se as constraints Hibernate estão de acordo, e caso alguma esteja errada, lança-se uma
     * exceção.
     * 
     * @param validator javax.validation.Validator
     * @param object Objeto a ser validado
     */
    public static void validate(final Validator validator, final Object object) {
        // Empty set when the object passes; only the default group is validated.
        Set<ConstraintViolation<Object>> failedConstraints = validator.validate(object);

        List<String> errors = failedConstraints.stream()                                                                        
                                                                         .map(x -> x.getMessage())                                                                          
                                                                         .collect(Collectors.toList());

        // Each message is followed by a space, e.g. "a" and "b" give "a b "; order follows the set
        // and is not fixed.
        if (!errors.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String erro : errors) {
                builder.append(erro).append(" ");
            }
            // Always HTTP 400 through DefaultExceptionAdvisor.
            throw new WelmerenException("TDFMW-CVALID-0001", "Um ou mais campos informados são inválidos",
                             builder.toString(), 400);
        }
    }
}
