#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the support library AARs that
# maven-dependency-plugin copied into target/aars, puts their classes into target/classes,
# and has Debian's aapt generate R for the app and each AAR package and package the
# resources and assets into target/resources.ap_ for Robolectric.
# $1: framework-res.apk to link against.
set -euo pipefail
framework="$1"
out=target/aars/unpacked
mkdir -p "$out" target/classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$framework" \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -J target/generated-sources/r \
    -F target/resources.ap_ \
    --extra-packages "$extra"
