#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars, puts their classes on the class paths and runs
# Debian's aapt over the app's and their resources: R for each package and the resource package.
set -euo pipefail
target=$1; root=$(dirname "$0")/..
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S "$root/src/main/res"); packages=()
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}; classes=$target/classes
    [[ $aar == */test/* ]] && classes=$target/test-classes
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    rm -f "$classes/module-info.class"
    [[ $aar == */test/* ]] && continue
    if [ -d "$dir/res" ]; then
        # aapt v1 takes ids only in their long form.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
